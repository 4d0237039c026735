/*
 * Abstract holder for the project detail layout's views. The constructor takes each view, plus the
 * BudgetOverviewBinding of the big title area, and stores them in public final fields for
 * subclasses and callers. It declares no inflate or bind helpers and no variables, so a subclass
 * must supply the views and the binding lifecycle.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class ProjectDetailLayoutBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final TextView titleText;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * A nested binding rather than a view; its own views are reached through it.
     */
    public final BudgetOverviewBinding bigTitleLayout;

    public final CoordinatorLayout coordinator;

    public final ProgressBar progressBar;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView totalCostText;

    public final CenteredToolbarTitleLayout toolbarLayout;

  protected ProjectDetailLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBar, TextView titleText, CollapsingToolbarLayout collapsingToolbar,
      BudgetOverviewBinding bigTitleLayout, CoordinatorLayout coordinator,
      ProgressBar progressBar, SwipeRefreshLayout swipeRefresh, TextView totalCostText,
      CenteredToolbarTitleLayout toolbarLayout) {
    // localFieldCount is handed straight to ViewDataBinding, which sizes its slots for observed
    // fields by it.
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.titleText = titleText;
    this.collapsingToolbar = collapsingToolbar;
    this.bigTitleLayout = bigTitleLayout;
    this.coordinator = coordinator;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.totalCostText = totalCostText;
    this.toolbarLayout = toolbarLayout;
  }
}
