/*
 * Holds the views of a dialog that pairs a gauge with an editable value field and four buttons:
 * positive, negative, neutral and close. It has no variables or inflate helpers. A subclass passes
 * the views to the constructor, which forwards the component, root and field count to
 * ViewDataBinding and stores each view unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.GaugeView;

/**
 * Shows a gauge view with a text box and buttons
 */
public abstract class GaugeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button neutralButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final GaugeView gaugeView;

  @NonNull
  public final AppCompatEditText valueInput;

  protected GaugeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button positiveButton, Button negativeButton, Button neutralButton, Button closeButton,
      GaugeView gaugeView, AppCompatEditText valueInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.closeButton = closeButton;
    this.gaugeView = gaugeView;
    this.valueInput = valueInput;
  }
}
