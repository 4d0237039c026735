/*
 * Describes a header row that binds two strings, a date and a duration, into the
 * view_holder_suggested_time_entry_header layout. The values arrive through the chained date and
 * duration methods, which must run before the model is added to a controller. The hash recorded at
 * that point is checked before and after each bind. Binding pushes both strings on a full bind, or
 * only the changed ones when the view last showed another header of this type.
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
 * Header model for suggested time entries, holding a date and a duration
 **/
public class SuggestedTimeEntryHeaderModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, GetContactsUseCase {
    /**
     * Plain Strings shown as given, since this class neither formats nor parses them. Null is
     * allowed and compares equal to null.
     */
    private String date;
    private String duration;

    /**
     * Throws if the hash changed while the view was being bound.
     */
    @Override
    public void handlePostBind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Throws if date or duration was changed after addTo recorded the hash.
     */
    @Override
    public void handlePreBind(@NonNull EpoxyViewHolder boundModel, @NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public SuggestedTimeEntryHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SuggestedTimeEntryHeaderModel id(@Nullable CharSequence key) {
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
        return R.layout.view_holder_suggested_time_entry_header;
    }

    /**
     * Example: date "A" and duration "B" against the same pair give true, while a null duration on
     * only one side gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SuggestedTimeEntryHeaderModel)) return false;
        if (!super.equals(o)) return false;
        SuggestedTimeEntryHeaderModel that = (SuggestedTimeEntryHeaderModel) o;
        if ((date != null) ? !date.equals(that.date) : that.date != null) return false;
        if ((duration != null) ? !duration.equals(that.duration) : that.duration != null)
            return false;

        return true;
    }

    /**
     * Both strings fold in after the zero slots. With both null the result is super.hashCode()
     * multiplied by 31 six times, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always hash to zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ViewHolderSuggestedTimeEntryHeaderBindingModel_{" +
                "date=" + date +
                ", duration=" + duration +
                "}" + super.toString();
    }

    /**
     * Throws IllegalStateException when the layout lacks the date or duration variable. A missing
     * duration is found only after date has already been set.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
        if (!binding.setVariable(BR.date, date)) {
            throw new IllegalStateException("The attribute date was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.duration, duration)) {
            throw new IllegalStateException("The attribute duration was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Another model type triggers a full rebind. Otherwise each string is set only when it differs
     * from the previous header's, and setVariable's result is not checked.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding, @NonNull EpoxyModel previousModel) {
        if (!(previousModel instanceof SuggestedTimeEntryHeaderModel)) {
            setDataBindingVariables(binding);
            return;
        }
        SuggestedTimeEntryHeaderModel that = (SuggestedTimeEntryHeaderModel) previousModel;
        if ((date != null) ? !date.equals(that.date) : that.date != null) {
            binding.setVariable(BR.date, date);
        }
        if ((duration != null) ? !duration.equals(that.duration) : that.duration != null) {
            binding.setVariable(BR.duration, duration);
        }
    }

    @Override
    public void unbind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
    }

    /**
     * onMutation runs first so Epoxy can reject a change made after the model was added. Both this
     * method and duration return this for chaining.
     */
    @Override
    public SuggestedTimeEntryHeaderModel date(String date) {
        onMutation();
        this.date = date;
        return this;
    }

    @Override
    public SuggestedTimeEntryHeaderModel duration(String duration) {
        onMutation();
        this.duration = duration;
        return this;
    }
}
