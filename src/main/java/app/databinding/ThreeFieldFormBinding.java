/*
 * Abstract binding for a layout of three included summary sections separated by a divider and two
 * guidelines. It stores each view or nested binding from the constructor and declares setters for
 * two texts and a subtitle, which a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeFieldFormBinding extends ViewDataBinding {
  public final View divider;

  /**
   * The three sections are nested bindings of the same type, so each exposes its own variables and
   * views rather than a single widget.
   */
  public final SummaryBinding3 primarySection;

  public final Guideline guidelineStart;

  public final SummaryBinding3 secondarySection;

  public final Guideline guidelineEnd;

  public final SummaryBinding3 tertiarySection;

  protected String primaryText;

  protected String secondaryText;

  protected String subtitle;

  protected ThreeFieldFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, SummaryBinding3 primarySection, Guideline guidelineStart,
      SummaryBinding3 secondarySection, Guideline guidelineEnd, SummaryBinding3 tertiarySection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.primarySection = primarySection;
    this.guidelineStart = guidelineStart;
    this.secondarySection = secondarySection;
    this.guidelineEnd = guidelineEnd;
    this.tertiarySection = tertiarySection;
  }

  public abstract void setPrimaryText(String primaryText);

  public abstract void setSecondaryText(String secondaryText);

  public abstract void setSubtitle(String subtitle);
}
