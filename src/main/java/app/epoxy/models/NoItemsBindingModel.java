/*
 * Epoxy data-binding model for the empty-list view: it inflates view_holder_no_items and pushes
 * two optional resource ids, imageRes and textRes, into the layout's binding variables. Setters
 * report mutations to Epoxy, addTo registers the model with debug validation, and equals and
 * hashCode cover both fields so Epoxy's diffing can tell when a rebind is needed. On a rebind
 * against an earlier model of the same class, only the changed variables are written. The pre- and
 * post-bind hooks check that nothing changed since the model was added.
 */
package app.epoxy.models;

import com.obvedex.projects.R;
import com.obvedex.projects.BR;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class NoItemsBindingModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, NoItemsBindingModelBuilder {
    /**
     * Nullable; null is passed to the binding as is and compares equal only to another null.
     */
    private Integer imageRes;

    private Integer textRes;

    @Override
    public NoItemsBindingModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NoItemsBindingModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public NoItemsBindingModel setImageRes(Integer imageRes) {
        onMutation();
        this.imageRes = imageRes;
        return this;
    }

    @Override
    public NoItemsBindingModel setTextRes(Integer textRes) {
        onMutation();
        this.textRes = textRes;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state at add time; handlePreBind and handlePostBind compare against
        // it.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.view_holder_no_items;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NoItemsBindingModel)) return false;
        // Base-class state such as the id is compared first, so a model with another id is unequal
        // whatever its fields hold.
        if (!super.equals(o)) return false;
        NoItemsBindingModel that = (NoItemsBindingModel) o;
        if (imageRes != null ? !imageRes.equals(that.imageRes) : that.imageRes != null)
            return false;
        if (textRes != null ? !textRes.equals(that.textRes) : that.textRes != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // four slots that always contribute zero
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        // Both fields join the hash so it stays in step with equals; a null field contributes
        // zero.
        _result = 31 * _result + (imageRes != null ? imageRes.hashCode() : 0);
        _result = 31 * _result + (textRes != null ? textRes.hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        return "ViewHolderNoItemsBindingModel_{"
                + "imageRes=" + imageRes
                + ", textRes=" + textRes
                + "}"
                + super.toString();
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout declares no variable of that name, so a
        // missing variable fails at bind time.
        if (false == binding.setVariable(BR.imageRes, imageRes)) {
            throw new IllegalStateException("The attribute imageRes was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (false == binding.setVariable(BR.textRes, textRes)) {
            throw new IllegalStateException("The attribute textRes was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void setDataBindingVariables(final ViewDataBinding binding, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to diff against, so every variable is
        // written.
        if (!(previousModel instanceof NoItemsBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        NoItemsBindingModel that = (NoItemsBindingModel) previousModel;
        // Example: with a previous imageRes of 5 and textRes of 7, and a current imageRes of 5 and
        // textRes of 8, only textRes is written.
        if (imageRes != null ? !imageRes.equals(that.imageRes) : that.imageRes != null) {
            binding.setVariable(BR.imageRes, imageRes);
        }
        if (textRes != null ? !textRes.equals(that.textRes) : that.textRes != null) {
            binding.setVariable(BR.textRes, textRes);
        }
    }

    @Override
    public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
    }

    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder,
            DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
}
