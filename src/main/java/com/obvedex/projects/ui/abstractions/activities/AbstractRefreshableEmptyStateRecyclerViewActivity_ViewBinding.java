/*
 * Looks up nine views of AbstractRefreshableEmptyStateRecyclerViewActivity in a source view,
 * writes them into its fields, and clears those fields in unbind. Every lookup is required, so a
 * layout lacking any of these ids fails at bind time instead of leaving a null field. The
 * empty-state container is fetched as a plain View, while the others are checked against their
 * declared types. unbind works once: it nulls its own target first and throws on a second call.
 */
package com.obvedex.projects.ui.abstractions.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvedex.projects.R;
import com.obvedex.projects.ui.views.EmptySupportingRecyclerView;

public class AbstractRefreshableEmptyStateRecyclerViewActivity_ViewBinding implements Unbinder {
    private AbstractRefreshableEmptyStateRecyclerViewActivity target;

    public AbstractRefreshableEmptyStateRecyclerViewActivity_ViewBinding(AbstractRefreshableEmptyStateRecyclerViewActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
        target.emptyStateAndRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_and_recycler_container, "field 'emptyStateAndRecyclerContainer'", LinearLayout.class);
        // Must be the EmptySupportingRecyclerView subclass, because the activity calls
        // setEmptyView on it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptySupportingRecyclerView.class);
        target.emptyStateContainer = Utils.findRequiredView(source, R.id.empty_state_container, "field 'emptyStateContainer'");
        target.emptyStateImg = Utils.findRequiredViewAsType(source, R.id.empty_state_image, "field 'emptyStateImg'", ImageView.class);
        target.emptyStatePrimaryText = Utils.findRequiredViewAsType(source, R.id.empty_state_primary_text, "field 'emptyStatePrimaryText'", TextView.class);
        target.emptyStateSecondaryText = Utils.findRequiredViewAsType(source, R.id.empty_state_secondary_text, "field 'emptyStateSecondaryText'", TextView.class);
    }

    @Override
    public void unbind() {
        AbstractRefreshableEmptyStateRecyclerViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeat call hits the check above and throws instead of clearing the
        // fields twice.
        this.target = null;
        target.toolbar = null;
        target.progressBar = null;
        target.swipeRefreshContainer = null;
        target.emptyStateAndRecyclerContainer = null;
        target.recyclerView = null;
        target.emptyStateContainer = null;
        target.emptyStateImg = null;
        target.emptyStatePrimaryText = null;
        target.emptyStateSecondaryText = null;
    }
}
