/*
 * Binds the seven view fields of AbstractRefreshableEmptyStateRecyclerViewFragment and releases
 * them. The constructor looks up each field by id in the inflated source view and assigns it to
 * the target, and unbind sets the fields back to null.
 */
package com.obvedex.projects.ui.abstractions.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvedex.projects.R;
import com.obvedex.projects.ui.views.EmptySupportingRecyclerView;

public class AbstractRefreshableEmptyStateRecyclerViewFragment_ViewBinding implements Unbinder {
  private AbstractRefreshableEmptyStateRecyclerViewFragment target;

  public AbstractRefreshableEmptyStateRecyclerViewFragment_ViewBinding(
      AbstractRefreshableEmptyStateRecyclerViewFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed. A layout that lacks one of these ids, or has a view of
    // another type there, fails here at bind time rather than at first use.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptySupportingRecyclerView.class);
    target.emptyStateContainer = Utils.findRequiredView(source, R.id.empty_state_container, "field 'emptyStateContainer'");
    target.emptyStateImage = Utils.findRequiredViewAsType(source, R.id.empty_state_image, "field 'emptyStateImage'", ImageView.class);
    target.emptyStatePrimaryText = Utils.findRequiredViewAsType(source, R.id.empty_state_primary_text, "field 'emptyStatePrimaryText'", TextView.class);
    target.emptyStateSecondaryText = Utils.findRequiredViewAsType(source, R.id.empty_state_secondary_text, "field 'emptyStateSecondaryText'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractRefreshableEmptyStateRecyclerViewFragment target = this.target;
    // The stored target is cleared before the fields are, so a second unbind finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to a destroyed view hierarchy while the
    // fragment object itself stays alive.
    target.progressBar = null;
    target.swipeRefreshContainer = null;
    target.recyclerView = null;
    target.emptyStateContainer = null;
    target.emptyStateImage = null;
    target.emptyStatePrimaryText = null;
    target.emptyStateSecondaryText = null;
  }
}
