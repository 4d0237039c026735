/*
 * Abstract binding for the suggested-time-entry review layout, with one text view and a suggestion
 * string. The static bind methods attach an existing view through ViewDataBinding.bind, using the
 * default or a given component, and cast the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SuggestedTimeEntryReviewBinding extends ViewDataBinding {

  public final TextView suggestionText;

  protected String suggestion;

  protected SuggestedTimeEntryReviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView suggestionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestionText = suggestionText;
  }

  public abstract void setSuggestion(String suggestion);

  public static SuggestedTimeEntryReviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuggestedTimeEntryReviewBinding bind(View view,
      Object component) {
    return (SuggestedTimeEntryReviewBinding)ViewDataBinding.bind(component, view, com.obvedex.projects.R.layout.layout_suggested_time_entry_review);
  }
}
