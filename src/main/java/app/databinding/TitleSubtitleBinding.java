/*
 * Holds a root view, a guideline and two nested summary-line bindings used as header and footer,
 * plus bindable title and subtitle strings. The constructor only stores the views. The abstract
 * setTitle and setSubtitle leave it to a subclass how mTitle and mSubtitle are stored and shown.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows a title and a subtitle with a header and a footer
 */
public abstract class TitleSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final View rootView;

  /**
   * headerForm and footerForm share a type but are distinct nested bindings, not Views.
   */
  @NonNull
  public final SummaryLineBindingBase headerForm;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SummaryLineBindingBase footerForm;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  protected TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, SummaryLineBindingBase headerForm, Guideline guideline,
      SummaryLineBindingBase footerForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.headerForm = headerForm;
    this.guideline = guideline;
    this.footerForm = footerForm;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}
