/*
 * Declares the view references of a filter screen: an app bar with a centred toolbar title, a
 * radio group holding two radio buttons each paired with a label, a list, a footer and a loading
 * view. The constructor stores each view, passed in a fixed positional order, in a final field
 * after the base class is set up. The bindable view model field is set through the abstract
 * setViewModel, so a concrete subclass decides how the new value triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

import picker.LineItemDetailsPicker;

public abstract class FilterBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView secondFilterLabel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CenteredToolbarTitleLayout toolbarTitle;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final AppCompatRadioButton secondFilterButton;
    @NonNull
    public final RadioGroup filterGroup;
    @NonNull
    public final AppCompatRadioButton firstFilterButton;
    @NonNull
    public final View loadingView;
    @NonNull
    public final TextView firstFilterLabel;
    @Bindable
    protected LineItemDetailsPicker mViewModel;

    /**
     * The parameter order differs from the field order. Callers must keep this positional order,
     * because several parameters share a type, for example the two radio buttons, the two labels
     * and the two linear layouts.
     */
    protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull AppBarLayout appBar
        , @NonNull View loadingView
        , @NonNull ConstraintLayout rootLayout
        , @NonNull LinearLayout filterLayout
        , @NonNull RadioGroup filterGroup
        , @NonNull RecyclerView recyclerView
        , @NonNull LinearLayout footerLayout
        , @NonNull AppCompatRadioButton firstFilterButton
        , @NonNull TextView firstFilterLabel
        , @NonNull AppCompatRadioButton secondFilterButton
        , @NonNull TextView secondFilterLabel
        , @NonNull CenteredToolbarTitleLayout toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.secondFilterLabel = secondFilterLabel;
        this.rootLayout = rootLayout;
        this.toolbarTitle = toolbarTitle;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.filterLayout = filterLayout;
        this.secondFilterButton = secondFilterButton;
        this.filterGroup = filterGroup;
        this.firstFilterButton = firstFilterButton;
        this.loadingView = loadingView;
        this.firstFilterLabel = firstFilterLabel;
    }
    /**
     * A concrete subclass must store the value and request a rebind so that expressions using the
     * view model are re-evaluated.
     */
    public abstract void setViewModel(@Nullable LineItemDetailsPicker ViewModel);
}
