/*
 * Describes a form made of three included SummaryBinding3 groups separated by two guidelines, with
 * three bindable strings. A subclass passes every view and group to the protected constructor and
 * implements the three setters, which are expected to store values in the protected fields and
 * rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ReferenceFormBinding extends ViewDataBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SummaryBinding3 topGroup;

  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final SummaryBinding3 middleGroup;

  @NonNull
  public final Guideline lowerGuideline;

  @NonNull
  public final SummaryBinding3 bottomGroup;

  @Bindable
  protected String mTitleText;

  @Bindable
  protected String mSubtitleText;

  @Bindable
  protected String mFooterText;

  /**
   * Arguments are positional, and the three groups share a type, so swapping two of them still
   * compiles but binds the wrong group.
   */
  protected ReferenceFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, SummaryBinding3 topGroup, Guideline midGuideline, SummaryBinding3 middleGroup,
      Guideline lowerGuideline, SummaryBinding3 bottomGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.topGroup = topGroup;
    this.midGuideline = midGuideline;
    this.middleGroup = middleGroup;
    this.lowerGuideline = lowerGuideline;
    this.bottomGroup = bottomGroup;
  }

  /**
   * All three setters accept null, as their annotations allow.
   */
  public abstract void setTitle(@Nullable String titleText);

  public abstract void setSubtitle(@Nullable String subtitleText);

  public abstract void setTrackedValue(@Nullable String trackedValue);
}
