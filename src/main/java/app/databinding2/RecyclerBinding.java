/*
 * Abstract binding for the fragment_project_locations layout that exposes its EpoxyRecyclerView.
 * inflate supplies the default DataBindingComponent and delegates to inflateWithComponent, which
 * inflates the layout through ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    /**
     * Set once from the subclass's mapped bindings array; in that layout this view is also the
     * root.
     */
    public final EpoxyRecyclerView recyclerView;

    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount, EpoxyRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }


    /**
     * attachToRoot follows LayoutInflater: when it is true, the inflated view is added to root.
     */
    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return RecyclerBinding.inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }



    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static RecyclerBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {

        // The cast holds only while com.obvedex.projects.R.layout.fragment_project_locations maps to a RecyclerBinding
        // implementation.
        return (RecyclerBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.fragment_project_locations, root, attachToRoot, bindingComponent);
    }
}
