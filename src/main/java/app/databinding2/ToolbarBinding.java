/*
 * Declares the binding for the fragment_suggested_time_entries layout. It exposes an Epoxy
 * recycler view, a linear container, a title text view and a CenteredToolbarTitleLayout, and
 * offers static inflate factories. The three-argument inflate supplies the default binding
 * component and delegates to the four-argument overload, which inflates through inflateInternal.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;


@SuppressWarnings("unchecked")
public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CenteredToolbarTitleLayout toolbar;

  /**
   * The views arrive already found in the inflated tree. The parameter order (recycler, container,
   * title, toolbar) must match the subclass call, which reads each view from a different slot.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpoxyRecyclerView recyclerView, LinearLayout container, TextView titleText,
      CenteredToolbarTitleLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.container = container;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_suggested_time_entries and returns its binding object.
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.fragment_suggested_time_entries, root, attachToRoot, component);
  }
}
