/*
 * Abstract binding for a list row with a title, subtitle, value text and icon: it keeps each view
 * in a final field and declares setters for the texts, icon and click listener, which a concrete
 * subclass must implement.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding2 extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView iconView;

  public final TextView valueView;

  public final TextView subtitleView;

  /**
   * These variable fields start null; CharSequence lets styled text be passed as well as plain
   * strings.
   */
  protected Drawable icon;

  protected CharSequence title;

  protected CharSequence subtitle;

  protected CharSequence value;

  protected View.OnClickListener clickListener;

  protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, TextView valueView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.valueView = valueView;
    this.subtitleView = subtitleView;
  }

  public abstract void setIcon(Drawable icon);

  public abstract void setTitle(CharSequence title);

  public abstract void setSubtitle(CharSequence subtitle);

  public abstract void setValue(CharSequence value);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
