/*
 * Declares the binding for the layout driven by ModifyLocationViewModel. Fourteen public final
 * fields give direct access to its parts, including a GaugeView, a FloatingActionButton, a
 * CenteredToolbarTitleLayout and two nested bindings for included layouts. The view model sits in
 * a protected field that an implementing subclass fills through setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;
import com.obvedex.projects.presentation.ui.view.GaugeView;

public abstract class ModifyLocationBinding extends ViewDataBinding {
    protected ModifyLocationViewModel viewModel;
    public final View topDivider;
    public final View bottomDivider;
    public final ConstraintLayout rootLayout;
    public final FloatingActionButton fab;
    public final LinearLayout actionsLayout;
    public final FrameLayout contentFrame;
    public final ImageView iconView;
    /**
     * This is a nested binding, not a view: the included panel's views and its setters, such as
     * setTitleText and setCount, are reached through it.
     */
    public final LetterTileBinding includedPanel;
    public final GaugeView gaugeView;
    public final TextView titleView;
    /**
     * A second nested binding, of type SearchFieldBinding, whose views are reached through its own
     * fields.
     */
    public final SearchFieldBinding includedLayout;
    public final LinearLayout footerLayout;
    public final TextView subtitleView;
    public final CenteredToolbarTitleLayout toolbarTitle;

    /**
     * The two binding parameters take nested bindings that have already been created, not views;
     * every other parameter is a view stored as given.
     */
    protected ModifyLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, View topDivider, View bottomDivider, ConstraintLayout rootLayout, FloatingActionButton fab, LinearLayout actionsLayout, FrameLayout contentFrame, ImageView iconView, LetterTileBinding includedPanel, GaugeView gaugeView, TextView titleView, SearchFieldBinding includedLayout, LinearLayout footerLayout, TextView subtitleView, CenteredToolbarTitleLayout toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.actionsLayout = actionsLayout;
        this.contentFrame = contentFrame;
        this.iconView = iconView;
        this.includedPanel = includedPanel;
        this.gaugeView = gaugeView;
        this.titleView = titleView;
        this.includedLayout = includedLayout;
        this.footerLayout = footerLayout;
        this.subtitleView = subtitleView;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setViewModel(ModifyLocationViewModel viewModel);
}
