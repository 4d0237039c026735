/*
 * Base binding for a clickable label-and-image item. It exposes the label and icon views and holds
 * five nullable variables: two Double values, two Strings and a click listener. The
 * implementation's setters fill these before executeBindings reads them.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class TextImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelView;

  @NonNull
  public final ImageView iconView;

  protected TextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelView, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.iconView = iconView;
  }

  protected Double amount;

  protected View.OnClickListener clickListener;

  protected String label;

  protected Double total;

  protected String subtitle;
}
