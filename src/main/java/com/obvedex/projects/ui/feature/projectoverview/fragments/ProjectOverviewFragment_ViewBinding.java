/*
 * Connects the project overview fragment's fields to the views in its layout and later releases
 * them. The constructor looks up each view by id in the given root. These cover the
 * pull-to-refresh container, the scroll area, the progress bar and a whole-screen empty state. For
 * each of the invoices, quotes and assigned-users sections it also binds a list, a list container
 * and an empty state with its own image and text. unbind nulls every one of those fields, so the
 * fragment must not touch them afterwards until it is bound again.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvedex.projects.R;
import com.obvedex.projects.ui.views.EmptySupportingRecyclerView;

public final class ProjectOverviewFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment while bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private ProjectOverviewFragment target;

    public ProjectOverviewFragment_ViewBinding(
            ProjectOverviewFragment target,
            View source) {
        this.target = target;

        // Each typed lookup fails at once if the id is missing from the layout or the view is not
        // of the requested class, so a layout change surfaces here rather than as a later null.
        target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
        target.scrollingContent = Utils.findRequiredViewAsType(source, R.id.scrolling_content, "field 'scrollingContent'", NestedScrollView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // Containers bound with findRequiredView are stored as plain View. Only their presence is
        // checked, not their class.
        target.emptyStateContainer = Utils.findRequiredView(source, R.id.empty_state_container, "field 'emptyStateContainer'");
        target.emptyStateImage = Utils.findRequiredViewAsType(source, R.id.empty_state_image, "field 'emptyStateImage'", ImageView.class);
        target.emptyStatePrimaryText = Utils.findRequiredViewAsType(source, R.id.empty_state_primary_text, "field 'emptyStatePrimaryText'", TextView.class);
        target.emptyStateSecondaryText = Utils.findRequiredViewAsType(source, R.id.empty_state_secondary_text, "field 'emptyStateSecondaryText'", TextView.class);
        // The three section lists are looked up as EmptySupportingRecyclerView, so their fields
        // must be declared with that class or a supertype for the assignment to compile.
        target.invoicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.invoices_recycler_view, "field 'invoicesRecyclerView'", EmptySupportingRecyclerView.class);
        target.quotesRecyclerView = Utils.findRequiredViewAsType(source, R.id.quotes_recycler_view, "field 'quotesRecyclerView'", EmptySupportingRecyclerView.class);
        target.assignedUsersRecyclerView = Utils.findRequiredViewAsType(source, R.id.assigned_users_recycler_view, "field 'assignedUsersRecyclerView'", EmptySupportingRecyclerView.class);
        // Each section gets its own empty-state container, image and text, bound separately from
        // the whole-screen empty state above.
        target.invoicesEmptyStateContainer =
                Utils.findRequiredView(source, R.id.invoices_empty_state_container, "field 'invoicesEmptyStateContainer'");
        target.invoicesEmptyStateImageView = Utils.findRequiredViewAsType(source, R.id.invoices_empty_state_image, "field 'invoicesEmptyStateImageView'", ImageView.class);
        target.invoicesEmptyStateTextView = Utils.findRequiredViewAsType(source, R.id.invoices_empty_state_text, "field 'invoicesEmptyStateTextView'", TextView.class);
        target.quotesEmptyStateContainer =
                Utils.findRequiredView(source, R.id.quotes_empty_state_container, "field 'quotesEmptyStateContainer'");
        target.quotesEmptyStateImageView = Utils.findRequiredViewAsType(source, R.id.quotes_empty_state_image, "field 'quotesEmptyStateImageView'", ImageView.class);
        target.quotesEmptyStateTextView = Utils.findRequiredViewAsType(source, R.id.quotes_empty_state_text, "field 'quotesEmptyStateTextView'", TextView.class);
        target.assignedUsersEmptyStateContainer =
                Utils.findRequiredView(source, R.id.assigned_users_empty_state_container,
                        "field 'assignedUsersEmptyStateContainer'");
        target.assignedUsersEmptyStateImageView =
                Utils.findRequiredViewAsType(source, R.id.assigned_users_empty_state_image, "field 'assignedUsersEmptyStateImageView'",
                        ImageView.class);
        target.assignedUsersEmptyStateTextView = Utils.findRequiredViewAsType(source, R.id.assigned_users_empty_state_text,
                "field 'assignedUsersEmptyStateTextView'", TextView.class);
        target.quotesListContainer = Utils.findRequiredView(source, R.id.quotes_list, "field 'quotesListContainer'");
        target.assignedUsersTitle = Utils.findRequiredViewAsType(source, R.id.assigned_users_title, "field 'assignedUsersTitle'",
                TextView.class);
        target.assignedUsersListContainer = Utils.findRequiredView(source, R.id.assigned_users_list, "field 'assignedUsersListContainer'");
        target.invoicesListContainer = Utils.findRequiredView(source, R.id.invoices_list, "field 'invoicesListContainer'");
        // financialSummaryTitle is bound untyped, unlike assignedUsersTitle, which is a TextView.
        // Code that needs text methods on it would have to cast.
        target.financialSummaryTitle = Utils.findRequiredView(source, R.id.financial_summary_title, "field 'financialSummaryTitle'");
    }

    @Override
    public void unbind() {
        ProjectOverviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind throw above instead of nulling the
        // fields a second time.
        this.target = null;

        // Dropping every view reference lets the released view hierarchy be garbage collected even
        // while the fragment instance lives on. Any read of these fields after this point sees
        // null.
        target.swipeRefreshContainer = null;
        target.scrollingContent = null;
        target.progressBar = null;
        target.emptyStateContainer = null;
        target.emptyStateImage = null;
        target.emptyStatePrimaryText = null;
        target.emptyStateSecondaryText = null;
        target.invoicesRecyclerView = null;
        target.quotesRecyclerView = null;
        target.assignedUsersRecyclerView = null;
        target.invoicesEmptyStateContainer = null;
        target.invoicesEmptyStateImageView = null;
        target.invoicesEmptyStateTextView = null;
        target.quotesEmptyStateContainer = null;
        target.quotesEmptyStateImageView = null;
        target.quotesEmptyStateTextView = null;
        target.assignedUsersEmptyStateContainer = null;
        target.assignedUsersEmptyStateImageView = null;
        target.assignedUsersEmptyStateTextView = null;
        target.quotesListContainer = null;
        target.assignedUsersTitle = null;
        target.assignedUsersListContainer = null;
        target.invoicesListContainer = null;
        target.financialSummaryTitle = null;
    }
}
