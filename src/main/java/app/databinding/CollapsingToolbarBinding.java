/*
 * Abstract base that holds the final view references of a collapsing-toolbar screen: app bar,
 * large title area, toolbar, refresh container, progress indicators, floating action button and an
 * included content binding. A subclass maps the views and passes them to the constructor in
 * parameter order. This class only stores them and forwards the binding component, root view and
 * observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;
import com.obvedex.projects.ui.widgets.ExtendedFab;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final TextView bigTitle;
    public final LinearLayout bigTitleLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * An included child binding rather than a view; CollapsingTaskBinding registers it as a
     * contained binding and observes it as local field 0.
     */
    public final ContactDetailsBinding taskContent;
    public final CoordinatorLayout coordinator;
    public final ExtendedFab fabExtended;
    public final ProgressBar loadingProgress;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView titleText;
    public final CenteredToolbarTitleLayout toolbarTitle;
    public final ProgressBar toolbarProgress;
    public final TextView totalCostText;

    /**
     * Parameter names differ from field names: bigTitle_holder becomes bigTitleLayout, included
     * becomes taskContent, toolbar becomes toolbarTitle, toolbarProgressSpinner becomes
     * toolbarProgress and totalCost becomes totalCostText. Several neighbours share a type, so the
     * argument order must match exactly.
     */
    protected CollapsingToolbarBinding(Object object, View view, int localFieldCount, AppBarLayout appBar, TextView bigTitle, LinearLayout bigTitle_holder, CollapsingToolbarLayout collapsingToolbar, ContactDetailsBinding included, CoordinatorLayout coordinator, ExtendedFab fabExtended, ProgressBar loadingProgress, SwipeRefreshLayout swipeRefresh, TextView titleText, CenteredToolbarTitleLayout toolbar, ProgressBar toolbarProgressSpinner, TextView totalCost) {
        super(object, view, localFieldCount);
        this.appBar = appBar;
        this.bigTitle = bigTitle;
        this.bigTitleLayout = bigTitle_holder;
        this.collapsingToolbar = collapsingToolbar;
        this.taskContent = included;
        this.coordinator = coordinator;
        this.fabExtended = fabExtended;
        this.loadingProgress = loadingProgress;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
        this.toolbarTitle = toolbar;
        this.toolbarProgress = toolbarProgressSpinner;
        this.totalCostText = totalCost;
    }
}
