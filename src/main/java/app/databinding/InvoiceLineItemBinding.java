/*
 * Binds an invoice line row made of an icon, a title, a subtitle and an amount. It inflates that
 * row from list_item_invoice_line_item through the data binding library. A concrete subclass
 * implements the three abstract text setters. The protected fields hold the bound values, but icon
 * and clickListener have no setter declared here.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InvoiceLineItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView amountView;

  protected Drawable icon;

  protected CharSequence title;

  protected CharSequence subtitle;

  protected CharSequence amount;

  protected View.OnClickListener clickListener;

  protected InvoiceLineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView, TextView subtitleView, TextView amountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.amountView = amountView;
  }

  /**
   * Uses the library's default binding component; the deprecated overload below takes the
   * component as an argument.
   */
  public static InvoiceLineItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvoiceLineItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal creates whatever binding class the library has for this layout, and the cast
    // requires that class to extend this one.
    return (InvoiceLineItemBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.list_item_invoice_line_item, root, attachToRoot, component);
  }

  public abstract void setTitle(CharSequence title);

  public abstract void setSubtitle(CharSequence subtitle);

  public abstract void setAmount(CharSequence amount);
}
