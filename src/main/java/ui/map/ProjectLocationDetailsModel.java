/*
 * Epoxy model that binds a project location's address, coordinates, radius, shadow flag and
 * location-used switch to a data-binding layout. Each chained setter records the mutation before
 * writing, and the pre- and post-bind hooks check that the state has not changed since the model
 * was added to a controller. equals and hashCode cover the same fields and drive Epoxy's diffing,
 * so only those fields decide whether a changed model is rebound.
 */
package ui.map;

import android.widget.CompoundButton;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.obvedex.projects.R;

public class ProjectLocationDetailsModel extends LocationMapModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ProjectLocationDetailsModelBuilder {

	public ProjectLocationDetailsModel() {
	}

	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		// After the superclass adds the model, debug validation records its state so later changes
		// can be detected.
		addWithDebugValidation(controller);
	}

	@Override
	public ProjectLocationDetailsModel setAddress(String address) {
		// Every setter calls onMutation() before writing its field; new setters should keep that order.
		onMutation();
		this.address = address;
		return this;
	}

	@Override
	public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder view, int position) {
		// Fails when a bind callback changed the model, comparing against the state recorded when
		// it was added.
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public void handlePreBind(EpoxyViewHolder previouslyBoundModel, DataBindingEpoxyModel.DataBindingHolder view,
			int position) {
		// Catches changes made between adding and binding, such as a setter called on a model kept
		// after the build pass.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public ProjectLocationDetailsModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public ProjectLocationDetailsModel setSubtitle(CharSequence sub) {
		super.id(sub);
		return this;
	}

	@Override
	public ProjectLocationDetailsModel setBottomShadowVisible(boolean circleVisible) {
		onMutation();
		this.circleVisible = circleVisible;
		return this;
	}

	@Override
	protected int getDefaultLayout() {
		// Layout used when the model is not given another one.
		return R.layout.view_holder_project_location_details;
	}

	@Override
	public ProjectLocationDetailsModel setLocationUsed(boolean locationUsed) {
		onMutation();
		this.locationUsed = locationUsed;
		return this;
	}

	@Override
	public ProjectLocationDetailsModel setRadius2(double diameter) {
		onMutation();
		super.setRadius(diameter);
		return this;
	}

	@Override
	public ProjectLocationDetailsModel setLocationUsedListener(CompoundButton.OnCheckedChangeListener locationUsedListener) {
		onMutation();
		this.locationUsedListener = locationUsedListener;
		return this;
	}

	@Override
	public ProjectLocationDetailsModel setLatitude2(double latitude) {
		onMutation();
		super.setLatitude(latitude);
		return this;
	}

	@Override
	public ProjectLocationDetailsModel setLongitude2(double longitude) {
		onMutation();
		super.setLongitude(longitude);
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof ProjectLocationDetailsModel)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		ProjectLocationDetailsModel that = (ProjectLocationDetailsModel) o;
		if ((address == null) ? that.address != null : !address.equals(that.address)) {
			return false;
		}
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
		// doubleToLongBits hashing below.
		if (Double.compare(that.getRadius(), getRadius()) != 0) {
			return false;
		}
		if (Double.compare(that.getLatitude(), getLatitude()) != 0) {
			return false;
		}
		if (Double.compare(that.getLongitude(), getLongitude()) != 0) {
			return false;
		}
		if (circleVisible != that.circleVisible) {
			return false;
		}
		// Listeners are compared only by presence, so swapping one non-null listener for another
		// leaves the model equal and causes no rebind.
		return (locationUsedListener == null) == (that.locationUsedListener == null);
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// four always-empty slots
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result;
		result = 31 * result + (address != null ? address.hashCode() : 0);
		long temp;
		temp = Double.doubleToLongBits(getRadius());
		// Folds the 64 bits of each double into an int with a high-low XOR, the same scheme as
		// Double.hashCode.
		result = 31 * result + (int) (temp ^ temp >>> 32);
		temp = Double.doubleToLongBits(getLatitude());
		result = 31 * result + (int) (temp ^ temp >>> 32);
		temp = Double.doubleToLongBits(getLongitude());
		result = 31 * result + (int) (temp ^ temp >>> 32);
		result = 31 * result + (circleVisible ? 1 : 0);
		// Mirrors equals: only whether a listener is set counts.
		result = 31 * result + ((locationUsedListener != null) ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints each field, including locationUsed and the listener, then appends the superclass
		// text.
		return "ProjectLocationDetailsViewHolder_{"
				+ "address=" + address
				+ ", radius=" + getRadius()
				+ ", latitude=" + getLatitude()
				+ ", longitude=" + getLongitude()
				+ ", isBottomShadowVisible=" + circleVisible
				+ ", isLocationUsed=" + locationUsed
				+ ", locationUsedListener=" + locationUsedListener
				+ "}" + super.toString();
	}

	@Override
	public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
		super.unbind(holder);
	}
}
