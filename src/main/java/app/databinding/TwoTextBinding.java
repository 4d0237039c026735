/*
 * Abstract binding holding two text views, primary and secondary, which the constructor stores
 * after handing the component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

  public final TextView primaryText;

  public final TextView secondaryText;

  protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
