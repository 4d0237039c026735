/*
 * Describes a loading row for an Epoxy list, bound to the view_holder_loading layout. It has no
 * fields of its own, so equality and hashing rest only on the base model, and neither binding
 * method sets any layout variable. Like the other row models, it records its hash when added to a
 * controller and checks it before and after each bind.
 */
package app.epoxy.models;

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
 * Loading model
 **/
public class LoadingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, LoadingModelBuilder {
    @Override
    public LoadingModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LoadingModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The base call registers the model. The hash recorded next is what the pre- and post-bind
     * checks compare against.
     */
    @Override
    public void addTo(@NonNull EpoxyController eac) {
        super.addTo(eac);
        addWithDebugValidation(eac);
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.view_holder_loading;
    }

    /**
     * With no fields of its own, two instances are equal whenever super.equals holds, for example
     * two loading rows that share an id.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoadingModel)) return false;
        if (!super.equals(o)) return false;
        LoadingModel that = (LoadingModel) o;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always hash to zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public String toString() {
        return "ViewHolderLoadingBindingModel_{" +
                "}" + super.toString();
    }

    /**
     * The layout receives no variables, so this bind has nothing that can fail.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
    }

    /**
     * Falls back to the full bind when the previous model is of another type. For a previous
     * LoadingModel there are no values to compare, so nothing is set.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding, @NonNull EpoxyModel previousModel) {
        if (!(previousModel instanceof LoadingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        LoadingModel that = (LoadingModel) previousModel;
    }

    @Override
    public void unbind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
    }

    /**
     * Throws if the hash changed during the bind. With no fields of its own, only base state such
     * as the id can cause this.
     */
    @Override
    public void handlePostBind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(@NonNull EpoxyViewHolder boundModel, @NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
}
