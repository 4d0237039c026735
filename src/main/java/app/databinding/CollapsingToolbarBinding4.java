/*
 * Holds direct references to the views of a screen built from a coordinator, an app bar with a
 * collapsing toolbar, swipe-to-refresh content, a floating add button, two progress bars and
 * several status texts. It declares no bindable variables and no inflate helpers, so a subclass
 * supplies the views and any binding logic. Callers reach the views through the public final
 * fields, each set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;
import com.obvedex.projects.ui.widgets.ExtendedFab;

/**
 * Collapsing toolbar with app bar
 */
public abstract class CollapsingToolbarBinding4 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Unlike the other fields, this is a nested binding object for an included layout, not a View;
   * its own views are reached through its fields.
   */
  @NonNull
  public final FramedRecyclerBinding toolbarContent;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ExtendedFab addFab;

  /**
   * This field and pageProgressBar are two separate ProgressBar references, each tied to its own
   * view.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final CenteredToolbarTitleLayout toolbarTitle;

  @NonNull
  public final ProgressBar pageProgressBar;

  @NonNull
  public final TextView statusText;

  /**
   * Passes the binding component, root view and local field count straight to ViewDataBinding,
   * which uses the count to size its table of observed fields. It then stores each view argument
   * in the matching field without null checks.
   */
  protected CollapsingToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, AppBarLayout appBar, TextView subtitleText, LinearLayout contentLayout,
      CollapsingToolbarLayout collapsingToolbar, FramedRecyclerBinding toolbarContent,
      CoordinatorLayout coordinator, ExtendedFab addFab, ProgressBar loadingBar,
      SwipeRefreshLayout refreshLayout, TextView emptyText,
      CenteredToolbarTitleLayout toolbarTitle, ProgressBar pageProgressBar, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.appBar = appBar;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbarContent = toolbarContent;
    this.coordinator = coordinator;
    this.addFab = addFab;
    this.loadingBar = loadingBar;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.toolbarTitle = toolbarTitle;
    this.pageProgressBar = pageProgressBar;
    this.statusText = statusText;
  }
}
