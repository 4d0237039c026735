/*
 * Exposes the label, value and description views of a summary line. It holds four string
 * variables, title among them, which abstract setters write. A subclass supplies the views and
 * applies the values.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryLineBindingBase extends ViewDataBinding {
  public final TextView labelView;
  public final TextView valueView;
  public final TextView descriptionView;
  protected String label;
  protected String value;
  protected String description;
  /**
   * Has a setter but no view field here. SummaryTextBinding keeps its own private title view.
   */
  protected String title;

  public abstract void setTitle(String title);
  public abstract void setLabel(String label);
  public abstract void setValue(String value);
  public abstract void setDescription(String description);

  protected SummaryLineBindingBase(Object bindingComponent, View root, int localFieldCount,
      TextView labelView, TextView valueView, TextView descriptionView) {
    super(bindingComponent, root, localFieldCount);
    this.labelView = labelView;
    this.valueView = valueView;
    this.descriptionView = descriptionView;
  }
}
