/*
 * Describes one error row for an Epoxy list and binds it to the view_holder_error layout through
 * data binding. A caller sets an optional primary text, secondary text and drawable value, plus a
 * click listener, through the chained setters, then adds the model to a controller. From then on
 * the hash recorded at add time is checked before and after each bind. On bind the four values go
 * into the layout's variables: either all at once, or only those that differ from the model the
 * view showed before.
 */
package app.epoxy.models;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.view.View;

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
 * Error model
 **/
public class ErrorModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, LocationModelBuilder {
    /**
     * The three Integer values are compared by value in equals and in the partial bind. Two models
     * holding equal numbers therefore bind the same way, and null on both sides counts as
     * unchanged.
     */
    @Nullable
    private Integer primaryTextRes;
    @Nullable
    private Integer secondaryTextRes;
    @Nullable
    private Integer drawableRes;
    /**
     * Only whether a listener is set takes part in equals, hashCode and the partial bind, never
     * which instance it is.
     */
    @Nullable
    private View.OnClickListener clickListener;

    /**
     * Runs after the bind and throws if the model's hash no longer matches the one stored by
     * addTo. This catches a setter called while the view was being bound.
     */
    @Override
    public void handlePostBind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Makes the same hash check before binding, catching any change made between addTo and the
     * bind.
     */
    @Override
    public void handlePreBind(@NonNull EpoxyViewHolder boundModel, @NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Covariant override so chained calls keep the ErrorModel type and can reach this class's
     * setters.
     */
    @Override
    public ErrorModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ErrorModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The base call registers the model with the controller. addWithDebugValidation then records
     * the state that handlePreBind and handlePostBind compare against.
     */
    @Override
    public void addTo(@NonNull EpoxyController eac) {
        super.addTo(eac);
        addWithDebugValidation(eac);
    }

    /**
     * This layout must declare all four variables set in the full bind, or the first bind throws.
     */
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.view_holder_error;
    }

    /**
     * Checks the base state through super.equals, then the three Integers by value, then the
     * listener by presence only. Example: two models with equal values and two different non-null
     * listeners are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ErrorModel)) return false;
        if (!super.equals(o)) return false;
        ErrorModel that = (ErrorModel) o;
        if ((primaryTextRes != null) ? !primaryTextRes.equals(that.primaryTextRes) : that.primaryTextRes != null)
            return false;
        if ((secondaryTextRes != null) ? !secondaryTextRes.equals(that.secondaryTextRes) : that.secondaryTextRes != null)
            return false;
        if ((drawableRes != null) ? !drawableRes.equals(that.drawableRes) : that.drawableRes != null)
            return false;
        return (clickListener == null) == (that.clickListener == null);
    }

    /**
     * Mirrors equals: the listener adds 1 when set and 0 when null, so equal models hash alike.
     * With every field null the result is super.hashCode() multiplied by 31 eight times, wrapping
     * on int overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always hash to zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (primaryTextRes != null ? primaryTextRes.hashCode() : 0);
        result = 31 * result + (secondaryTextRes != null ? secondaryTextRes.hashCode() : 0);
        result = 31 * result + (drawableRes != null ? drawableRes.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    /**
     * The text starts with ViewHolderErrorBindingModel_ rather than the class name, so log
     * searches must use that label.
     */
    @Override
    public String toString() {
        return "ViewHolderErrorBindingModel_{" +
                "primaryTextRes=" + primaryTextRes +
                ", secondaryTextRes=" + secondaryTextRes +
                ", drawableRes=" + drawableRes +
                ", clickListener=" + clickListener +
                "}" + super.toString();
    }

    /**
     * setVariable returns false when the layout has no variable with that id. Each false is turned
     * into an IllegalStateException, so a mismatch between layout and model fails on the first
     * full bind.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
        if (!binding.setVariable(BR.primaryTextRes, primaryTextRes)) {
            throw new IllegalStateException("The attribute primaryTextRes was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.secondaryTextRes, secondaryTextRes)) {
            throw new IllegalStateException("The attribute secondaryTextRes was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.drawableRes, drawableRes)) {
            throw new IllegalStateException("The attribute drawableRes was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.clickListener, clickListener)) {
            throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Receives the model that was last bound to the same view. A different type triggers a full
     * rebind; otherwise only values that differ are set, and the result of setVariable is not
     * checked here.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding, @NonNull EpoxyModel previousModel) {
        if (!(previousModel instanceof ErrorModel)) {
            setDataBindingVariables(binding);
            return;
        }
        ErrorModel that = (ErrorModel) previousModel;
        if ((primaryTextRes != null) ? !primaryTextRes.equals(that.primaryTextRes) : that.primaryTextRes != null) {
            binding.setVariable(BR.primaryTextRes, primaryTextRes);
        }
        if ((secondaryTextRes != null) ? !secondaryTextRes.equals(that.secondaryTextRes) : that.secondaryTextRes != null) {
            binding.setVariable(BR.secondaryTextRes, secondaryTextRes);
        }
        if ((drawableRes != null) ? !drawableRes.equals(that.drawableRes) : that.drawableRes != null) {
            binding.setVariable(BR.drawableRes, drawableRes);
        }
        // The listener is pushed only when its presence changes. Replacing one non-null listener
        // with another is not written to the binding on this path.
        if ((clickListener == null) != (that.clickListener == null)) {
            binding.setVariable(BR.clickListener, clickListener);
        }
    }

    @Override
    public void unbind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
    }

    /**
     * Each setter calls onMutation before assigning, so Epoxy can reject a change made after the
     * model was added. Each returns this for chaining.
     */
    @Override
    public ErrorModel setPrimaryTextRes(@Nullable Integer primaryTextRes) {
        onMutation();
        this.primaryTextRes = primaryTextRes;
        return this;
    }

    @Override
    public ErrorModel setSecondaryTextRes(@Nullable Integer secondaryTextRes) {
        onMutation();
        this.secondaryTextRes = secondaryTextRes;
        return this;
    }

    @Override
    public ErrorModel setDrawableRes(@Nullable Integer drawableRes) {
        onMutation();
        this.drawableRes = drawableRes;
        return this;
    }

    @Override
    public ErrorModel setClickListener(@Nullable View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }
}
