/*
 * Abstract binding for a screen with an app bar and centered toolbar title, and a header with an
 * indeterminate checkbox, title and subtitle. It also has a list, a divider, progress, empty and
 * message views, and an included layout reached through its own ImageTitleBinding. A single
 * TimeEntryPickerContract variable is kept for subclasses, which push its data into these views
 * from their setViewModel and bindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tasktime.ui.TimeEntryPickerContract;

public abstract class ScreenBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.view.View divider;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * This field is the included layout's binding rather than a plain view, so the include's own
     * views and variables are reached through it.
     */
    public final ImageTitleBinding includedBinding;
    public final com.obvedex.projects.ui.widgets.IndeterminateCheckBox checkBox;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView emptyView;
    public final android.widget.TextView messageView;
    public final com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout toolbarTitle;
    /**
     * Subclasses read this field when binding views; this class never assigns it.
     */
    protected TimeEntryPickerContract viewModel;

    protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.view.View divider
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , ImageTitleBinding includedBinding
        , com.obvedex.projects.ui.widgets.IndeterminateCheckBox checkBox
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , androidx.recyclerview.widget.RecyclerView list
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.ProgressBar progressBar
        , android.widget.TextView emptyView
        , android.widget.TextView messageView
        , com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout toolbarTitle
        ) {
        // Every view reference is final and fixed here, so subclasses must resolve all thirteen
        // before calling this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.includedBinding = includedBinding;
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.list = list;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.messageView = messageView;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setViewModel(TimeEntryPickerContract viewModel);

}
