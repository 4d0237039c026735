/*
 * Abstract base binding for a screen with a collapsing toolbar and swipe-to-refresh. It holds
 * public references to the app bar, collapsing toolbar, centered toolbar title, floating action
 * button, two progress bars, the refresh layout, header, title, subtitle and footer texts, and an
 * included SummaryRowsBinding. It also keeps a protected QuareTixViewModel that subclasses assign
 * through the abstract setter. The constructor only passes the binding component, root and field
 * count to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;
import com.obvedex.projects.ui.widgets.ExtendedFab;

import app.quaretix.QuareTixViewModel;

public abstract class ToolbarScreenBinding extends ViewDataBinding {

    /**
     * This holds whatever the subclass's setViewModel last stored. It stays null until that setter
     * is called.
     */
    protected QuareTixViewModel viewModel;
    public final AppBarLayout appBar;
    public final TextView titleText;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * This is a nested binding for an included layout, not a plain view.
     */
    public final SummaryRowsBinding avatarView;
    public final ExtendedFab fab;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView subtitleText;
    public final CenteredToolbarTitleLayout toolbarTitle;
    public final ProgressBar loadingProgress;
    public final TextView headerText;
    public final TextView footerText;

    protected ToolbarScreenBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, TextView titleText
            , CollapsingToolbarLayout collapsingToolbar, SummaryRowsBinding avatarView, ExtendedFab fab, ProgressBar progressBar
            , SwipeRefreshLayout refreshLayout, TextView subtitleText, CenteredToolbarTitleLayout toolbarTitle, ProgressBar loadingProgress, TextView headerText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.titleText = titleText;
        this.collapsingToolbar = collapsingToolbar;
        this.avatarView = avatarView;
        this.fab = fab;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.subtitleText = subtitleText;
        this.toolbarTitle = toolbarTitle;
        this.loadingProgress = loadingProgress;
        this.headerText = headerText;
        this.footerText = footerText;
    }

    /**
     * Subclasses store the model in the protected field and rebind the views that depend on it.
     */
    public abstract void setViewModel(QuareTixViewModel viewModel);

}
