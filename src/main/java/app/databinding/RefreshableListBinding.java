/*
 * Declares the views of a refreshable list: a swipe-refresh layout, a recycler view, a progress
 * bar, an included empty-state binding, and the containers holding them. The subclass finds these
 * views and passes them in. Callers then drive loading, list and empty states through the public
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvedex.projects.ui.views.EmptySupportingRecyclerView;

public abstract class RefreshableListBinding extends ViewDataBinding {

    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount
        
          , LinearLayout emptyStateAndRecyclerContainer
          , ImageTitleBinding emptyState
          , ProgressBar progressBar
          , EmptySupportingRecyclerView recyclerView
          , FrameLayout containerLayout
          , SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        
            this.emptyStateAndRecyclerContainer = emptyStateAndRecyclerContainer;
            this.emptyState = emptyState;
            this.progressBar = progressBar;
            this.recyclerView = recyclerView;
            this.containerLayout = containerLayout;
            this.swipeRefresh = swipeRefresh;
    }

      @NonNull
    public final LinearLayout emptyStateAndRecyclerContainer;

    /**
     * A child binding, not a view; its own fields hold the empty-state image and title.
     */
    @NonNull
    public final ImageTitleBinding emptyState;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EmptySupportingRecyclerView recyclerView;

    /**
     * The root view of this layout, as the subclass passes slot 0 here.
     */
    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
}
