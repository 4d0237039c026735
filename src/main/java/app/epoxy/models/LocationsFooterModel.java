/*
 * Describes a footer row that binds one nullable count into the view_holder_locations_footer
 * layout. The count is set through setLocationsCount before the model is added to a controller;
 * after that, the hash recorded at add time is checked before and after each bind. The count
 * variable is set on every full bind, and on a partial bind only when the previously bound footer
 * held a different count.
 */
package app.epoxy.models;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Footer showing the number of locations.
 **/
public class LocationsFooterModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, LocationsFooterModelBuilder {
    /**
     * Null is a valid value and is passed to the layout unchanged. Two nulls compare equal, and
     * the hash code treats null as 0.
     */
    @Nullable
    private Integer locationsCount;

    @Override
    public LocationsFooterModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LocationsFooterModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The base call registers the model. The hash recorded next is what the bind checks compare
     * against.
     */
    @Override
    public void addTo(@NonNull EpoxyController eac) {
        super.addTo(eac);
        addWithDebugValidation(eac);
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.view_holder_locations_footer;
    }

    /**
     * Example: counts 3 and 3 with equal base state give true, while 3 against null gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LocationsFooterModel)) return false;
        if (!super.equals(o)) return false;
        LocationsFooterModel that = (LocationsFooterModel) o;
        if ((locationsCount != null) ? !locationsCount.equals(that.locationsCount) : that.locationsCount != null)
            return false;

        return true;
    }

    /**
     * With a null count the result is super.hashCode() multiplied by 31 five times. With count 3
     * it is that same product plus 3, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always hash to zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (locationsCount != null ? locationsCount.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ViewHolderLocationsFooterBindingModel_{" +
                "locationsCount=" + locationsCount +
                "}" + super.toString();
    }

    /**
     * Throws IllegalStateException if the layout declares no locationsCount variable.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
        if (!binding.setVariable(BR.locationsCount, locationsCount)) {
            throw new IllegalStateException("The attribute locationsCount was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Falls back to the full bind for a previous model of another type. Otherwise the count is set
     * only when it differs, and setVariable's result is not checked.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding, @NonNull EpoxyModel previousModel) {
        if (!(previousModel instanceof LocationsFooterModel)) {
            setDataBindingVariables(binding);
            return;
        }
        LocationsFooterModel that = (LocationsFooterModel) previousModel;
        if ((locationsCount != null) ? !locationsCount.equals(that.locationsCount) : that.locationsCount != null) {
            binding.setVariable(BR.locationsCount, locationsCount);
        }
    }

    @Override
    public void unbind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
    }

    /**
     * Throws if the count or the base state changed while the view was being bound.
     */
    @Override
    public void handlePostBind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(@NonNull EpoxyViewHolder boundModel, @NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * onMutation runs before the assignment, so Epoxy can reject a change made after the model was
     * added. Returns this for chaining.
     */
    @Override
    public LocationsFooterModel setLocationsCount(@Nullable Integer locationsCount) {
        onMutation();
        this.locationsCount = locationsCount;
        return this;
    }
}
