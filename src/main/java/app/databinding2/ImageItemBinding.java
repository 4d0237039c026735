/*
 * Base binding for an icon row: it holds the icon view plus two nullable resource-id variables,
 * which the implementation resolves into a title string and an icon drawable.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  protected Integer textResId;

  protected Integer iconResId;
}
