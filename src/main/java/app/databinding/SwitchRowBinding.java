/*
 * Abstract binding for a row with a label, a description and a switch: it stores the three views
 * and declares setters for label, description and checked state, which a concrete subclass
 * implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {
  public final TextView labelView;

  public final TextView descriptionView;

  public final SwitchCompat switchView;

  protected CharSequence label;

  protected CharSequence description;

  /**
   * Boxed, so it can be null until a value is set.
   */
  protected Boolean checked;

  protected SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelView, TextView descriptionView, SwitchCompat switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.descriptionView = descriptionView;
    this.switchView = switchView;
  }

  public abstract void setLabel(CharSequence label);

  public abstract void setDescription(CharSequence description);

  public abstract void setChecked(Boolean checked);
}
