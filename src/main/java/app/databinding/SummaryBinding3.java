/*
 * Abstract binding for a three-label layout. The constructor stores the labels, and the three
 * protected string fields hold values for subclasses that implement the abstract text setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding3 extends ViewDataBinding {

    public final TextView primaryLabel;

    public final TextView secondaryLabel;

    public final TextView tertiaryLabel;

  protected String mPrimary;

  protected String mSecondary;

  protected String mTertiary;

  public abstract void setPrimaryText(String primary);

  public abstract void setSecondaryText(String secondary);

  public abstract void setTertiaryText(String tertiary);

  protected SummaryBinding3(Object bindingComponent, View root, int localFieldCount,
      TextView primaryLabel, TextView secondaryLabel, TextView tertiaryLabel) {
    super(bindingComponent, root, localFieldCount);
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
  }
}
