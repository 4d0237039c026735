/*
 * Declares the view references of a pull-to-refresh screen: a swipe refresh layout around a nested
 * scroll view, a content layout, empty, error and footer views, a progress bar, and two nested
 * bindings for a toolbar and the list content. The constructor calls the base class first and then
 * stores each view in a final field. Nothing else is declared, so this type only gives typed
 * access to the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeListBinding extends ViewDataBinding {

    @NonNull
    public final View emptyView;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View errorView;
    @NonNull
    public final View footerView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProjectSummaryBinding2 toolbarInclude;
    @NonNull
    public final ImageTitleBinding listContent;

    /**
     * Parameters must be given in this order; emptyView, errorView and footerView are all plain
     * Views, so a mix-up would compile but point the fields at the wrong views.
     */
    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull View emptyView
        , @NonNull LinearLayout contentLayout
        , @NonNull ProjectSummaryBinding2 toolbarInclude
        , @NonNull ImageTitleBinding listContent
        , @NonNull View errorView
        , @NonNull ProgressBar progressBar
        , @NonNull View footerView
        , @NonNull NestedScrollView scrollContainer
        , @NonNull SwipeRefreshLayout swipeRefresh
    ) {
        // _localFieldCount tells the base class how many observable slots a subclass will
        // register; the field assignments can only follow the super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.contentLayout = contentLayout;
        this.toolbarInclude = toolbarInclude;
        this.listContent = listContent;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.footerView = footerView;
        this.scrollContainer = scrollContainer;
        this.swipeRefresh = swipeRefresh;
    }
}
