/*
 * Abstract binding for the fragment_project_location_details layout. It exposes the recycler,
 * container, title text and toolbar views as final fields and holds the LocationDetailsViewModel
 * variable. inflate resolves the default DataBindingComponent and delegates to
 * inflateWithComponent, which inflates the layout resource through ViewDataBinding.inflateInternal
 * and casts the result. Storing the view model and reacting to it are left to the implementation
 * class.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class LocationDetailsBinding extends ViewDataBinding {

    public final EpoxyRecyclerView recyclerView;

    public final LinearLayout container;

    public final TextView titleText;

    public final CenteredToolbarTitleLayout toolbar;

    /**
     * The view model that the implementation's executeBindings reads. setLocationDetails writes it
     * and marks it dirty.
     */
    protected LocationDetailsViewModel locationDetails;

    /**
     * Receives view references that the subclass has already located in its mapped bindings array.
     * localFieldCount is the number of observable slots the subclass registers.
     */
    protected LocationDetailsBinding(Object bindingComponent, View root, int localFieldCount, EpoxyRecyclerView recyclerView, LinearLayout container, TextView titleText, CenteredToolbarTitleLayout toolbar) {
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
    public static LocationDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return LocationDetailsBinding.inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }



    /**
     * This method receives DataBindingComponent instance as type Object.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static LocationDetailsBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {

        // The cast holds only while com.obvedex.projects.R.layout.fragment_project_location_details maps to a
        // LocationDetailsBinding implementation.
        return (LocationDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.fragment_project_location_details, root, attachToRoot, bindingComponent);
    }

    /**
     * The implementation registers the variable under com.obvedex.projects.BR.viewModel.
     */
    public abstract void setLocationDetails(LocationDetailsViewModel locationDetails);

}
