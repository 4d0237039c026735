/*
 * Describes one location row bound to the view_holder_location layout: coordinates, a name, an
 * address, an in-use flag, a maps key and two listeners. Callers fill it through the chained
 * LocationModelBuilder2 setters and then add it to a controller; the hash recorded at that point
 * is checked before and after binding. Binding pushes all eight values into the layout, or only
 * the changed ones when the same view last showed another LocationModel. Values are compared with
 * equals, listeners only by whether they are set.
 */
package app.epoxy.models;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.view.View;
import android.widget.CompoundButton;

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
 * Location model
 **/
public class LocationModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, LocationModelBuilder2 {
    /**
     * Compared by value and bound to the layout's mapsKey variable in the same way as the other
     * values.
     */
    @Nullable
    private String mapsKey;
    /**
     * Boxed Doubles compared with Double.equals. So 0.0 and -0.0 count as different, NaN equals
     * NaN, and null on both sides counts as equal.
     */
    private Double latitude;
    private Double longitude;
    private String locationName;
    private String address;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * A boxed Boolean, so null is a third state that is passed to the layout as it is.
     */
    private Boolean isUsed;
    /**
     * Like clickListener, this listener counts only by presence in equals, hashCode and the
     * partial bind.
     */
    @Nullable
    private CompoundButton.OnCheckedChangeListener isLocationUsedListener;

    /**
     * Throws if the hash changed while the view was being bound, for example if a listener called
     * a setter during the bind.
     */
    @Override
    public void handlePostBind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Throws if any setter ran after addTo recorded the hash.
     */
    @Override
    public void handlePreBind(@NonNull EpoxyViewHolder boundModel, @NonNull DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Covariant override so chained calls keep the LocationModel type.
     */
    @Override
    public LocationModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LocationModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Each setter calls onMutation before assigning, so Epoxy can reject changes made after the
     * model was added. Each returns this for chaining through LocationModelBuilder2.
     */
    @Override
    public LocationModel setIsLocationUsedListener(@Nullable CompoundButton.OnCheckedChangeListener isLocationUsedListener) {
        onMutation();
        this.isLocationUsedListener = isLocationUsedListener;
        return this;
    }

    @Override
    public LocationModel setIsUsed(Boolean isUsed) {
        onMutation();
        this.isUsed = isUsed;
        return this;
    }

    @Override
    public LocationModel setLatitude(Double latitude) {
        onMutation();
        this.latitude = latitude;
        return this;
    }

    @Override
    public LocationModel setLocationName(String locationName) {
        onMutation();
        this.locationName = locationName;
        return this;
    }

    @Override
    public LocationModel setLongitude(Double longitude) {
        onMutation();
        this.longitude = longitude;
        return this;
    }

    /**
     * The base call registers the model with the controller. addWithDebugValidation then records
     * the hash used by handlePreBind and handlePostBind.
     */
    @Override
    public void addTo(@NonNull EpoxyController eac) {
        super.addTo(eac);
        addWithDebugValidation(eac);
    }

    /**
     * This layout must declare all eight variables set in the full bind, or the first bind throws.
     */
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.view_holder_location;
    }

    /**
     * Returns false at the first field that differs. Example: the same coordinates and name but
     * address "A" on one side and null on the other fail at the address check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LocationModel)) return false;
        if (!super.equals(o)) return false;
        LocationModel that = (LocationModel) o;
        if ((latitude != null) ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if ((longitude != null) ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        if ((locationName != null) ? !locationName.equals(that.locationName) : that.locationName != null)
            return false;
        if ((address != null) ? !address.equals(that.address) : that.address != null) return false;
        if ((clickListener == null) != (that.clickListener == null)) return false;
        if ((isUsed != null) ? !isUsed.equals(that.isUsed) : that.isUsed != null) return false;
        if ((isLocationUsedListener == null) != (that.isLocationUsedListener == null))
            return false;
        if ((mapsKey != null) ? !mapsKey.equals(that.mapsKey) : that.mapsKey != null)
            return false;
        return true;
    }

    /**
     * Folds each field in as 31 * result plus its hash, in the same order as the equals checks.
     * The two listeners add 1 when set and 0 when null, which keeps equal models hashing alike.
     * Example: if every field is null, the value is super.hashCode() multiplied by 31 twelve
     * times, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always hash to zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (isUsed != null ? isUsed.hashCode() : 0);
        result = 31 * result + (isLocationUsedListener != null ? 1 : 0);
        result = 31 * result + (mapsKey != null ? mapsKey.hashCode() : 0);
        return result;
    }

    /**
     * The text starts with ViewHolderLocationBindingModel_ rather than the class name, and
     * listeners print through their own toString.
     */
    @Override
    public String toString() {
        return "ViewHolderLocationBindingModel_{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", locationName=" + locationName +
                ", address=" + address +
                ", clickListener=" + clickListener +
                ", isUsed=" + isUsed +
                ", isLocationUsedListener=" + isLocationUsedListener +
                ", mapsKey=" + mapsKey +
                "}" + super.toString();
    }

    /**
     * Sets all eight variables in turn and throws IllegalStateException as soon as the layout
     * lacks one. Variables set before that point keep their new values.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
        if (!binding.setVariable(BR.latitude, latitude)) {
            throw new IllegalStateException("The attribute latitude was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.longitude, longitude)) {
            throw new IllegalStateException("The attribute longitude was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.locationName, locationName)) {
            throw new IllegalStateException("The attribute locationName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.address, address)) {
            throw new IllegalStateException("The attribute address was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.clickListener, clickListener)) {
            throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.isUsed, isUsed)) {
            throw new IllegalStateException("The attribute isUsed was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.isLocationUsedListener, isLocationUsedListener)) {
            throw new IllegalStateException("The attribute isLocationUsedListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(BR.mapsKey, mapsKey)) {
            throw new IllegalStateException("The attribute mapsKey was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Called with the model last bound to this view. Another type triggers a full rebind;
     * otherwise only differing values are set, and setVariable's result is not checked.
     */
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding, @NonNull EpoxyModel previousModel) {
        if (!(previousModel instanceof LocationModel)) {
            setDataBindingVariables(binding);
            return;
        }
        LocationModel that = (LocationModel) previousModel;
        // Uses the same null-aware test as equals, so a value that changed from set to null is
        // still pushed.
        if ((latitude != null) ? !latitude.equals(that.latitude) : that.latitude != null) {
            binding.setVariable(BR.latitude, latitude);
        }
        if ((longitude != null) ? !longitude.equals(that.longitude) : that.longitude != null) {
            binding.setVariable(BR.longitude, longitude);
        }
        if ((locationName != null) ? !locationName.equals(that.locationName) : that.locationName != null) {
            binding.setVariable(BR.locationName, locationName);
        }
        if ((address != null) ? !address.equals(that.address) : that.address != null) {
            binding.setVariable(BR.address, address);
        }
        // The click listener is pushed only when its presence changes. A swap between two non-null
        // listeners is not written on this path.
        if ((clickListener == null) != (that.clickListener == null)) {
            binding.setVariable(BR.clickListener, clickListener);
        }
        if ((isUsed != null) ? !isUsed.equals(that.isUsed) : that.isUsed != null) {
            binding.setVariable(BR.isUsed, isUsed);
        }
        // The same presence-only rule applies to the in-use listener.
        if ((isLocationUsedListener == null) != (that.isLocationUsedListener == null)) {
            binding.setVariable(BR.isLocationUsedListener, isLocationUsedListener);
        }
        if ((mapsKey != null) ? !mapsKey.equals(that.mapsKey) : that.mapsKey != null) {
            binding.setVariable(BR.mapsKey, mapsKey);
        }
    }

    @Override
    public void unbind(@NonNull DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
    }

    /**
     * Same mutation check and chaining as the other setters.
     */
    @Override
    public LocationModel setAddress(String address) {
        onMutation();
        this.address = address;
        return this;
    }

    @Override
    public LocationModel setClickListener(@Nullable View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }
}
