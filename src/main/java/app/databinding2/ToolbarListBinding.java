/*
 * Abstract binding for the fragment_locations layout that exposes its recycler, container, title
 * text and toolbar as final fields and has no data variables. inflate passes the default
 * DataBindingComponent to inflateWithComponent, which inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class ToolbarListBinding extends ViewDataBinding {

    public final EpoxyRecyclerView recyclerView;

    public final LinearLayout container;

    public final TextView titleText;

    public final CenteredToolbarTitleLayout toolbar;

    /**
     * The subclass supplies each view from its mapped bindings array; all four views are found by
     * view id, not by binding tag.
     */
    protected ToolbarListBinding(Object bindingComponent, View root, int localFieldCount, EpoxyRecyclerView recyclerView, LinearLayout container, TextView titleText, CenteredToolbarTitleLayout toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }


    /**
     * Passes whatever DataBindingUtil.getDefaultComponent returns, which is null unless a default
     * component has been set.
     */
    public static ToolbarListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ToolbarListBinding.inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }



    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static ToolbarListBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {

        // The cast holds only while com.obvedex.projects.R.layout.fragment_locations maps to a ToolbarListBinding
        // implementation.
        return (ToolbarListBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.fragment_locations, root, attachToRoot, bindingComponent);
    }
}
