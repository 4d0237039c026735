/*
 * Keeps the title TextView in step with the view model's location-name LiveData.
 * setLocationDetails stores the model and sets bit 2, and invalidateAll sets bit 4. A LiveData
 * change arrives through onFieldChange slot 0 and sets bit 1. Each executeBindings pass reads the
 * model's LiveData, registers it again as observed slot 0 so that the next change triggers another
 * pass, and writes its current value to the title.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class LocationDetailsBindingImpl extends LocationDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout coordinatorLayout;

    private long mDirtyFlags;

    public LocationDetailsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: slot 0 is the CoordinatorLayout root and slot 1 the title text, while slots
        // 2 to 4 come from the id map below (toolbar, container, recycler).
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private LocationDetailsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 reserves one observable slot, which the location-name LiveData uses.
        super(bindingComponent, view, 1, (EpoxyRecyclerView) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[1], (CenteredToolbarTitleLayout) bindings[2]);

        mDirtyFlags = -1;

        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);

        // Only the root and the title carry binding tags. The toolbar, container and recycler are
        // found through sViewsWithIds, so they have no binding tag to clear.
        titleText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    private boolean onStateChange(LiveData<String> liveData, int fieldId) {
        // Only a whole-object change (BR._all) marks the title dirty. LiveData reports its changes
        // this way, and any other field id is ignored.
        if (fieldId == com.obvedex.projects.BR._all) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 1L;
            }
            return true;
        }

        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setLocationDetails(LocationDetailsViewModel locationDetails) {
        this.locationDetails = locationDetails;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot id reports no change.
        switch (localFieldId) {
            case 0 :
                return onStateChange((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (com.obvedex.projects.BR.viewModel == variableId) {
            setLocationDetails((LocationDetailsViewModel) value);
        } else {{
            variableSet = false;
        }}
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationDetailsViewModel viewModel = this.locationDetails;

        String locationName = null;

        // Mask 7 covers all three bits. For example, a LiveData update alone leaves the flags at
        // 1, and 1 & 7 = 1, so the title is read again.
        if ((dirtyFlags & 7) != 0) {

            // A null model yields null LiveData, which unregisters slot 0 and clears the title.
            LiveData<String> name = viewModel != null ? viewModel.getLocationName() : null;

            // Registering on every pass follows whichever LiveData the model currently returns.
            // Updates arrive only while a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, name);

            locationName = name != null ? name.getValue() : null;
        }
        if ((dirtyFlags & 7) != 0) {

            TextViewBindingAdapter.setText(this.titleText, locationName);
        }
    }

    static {
        sIncludes = null;

        // Views found by id rather than by binding tag, each with the slot it lands in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 2);
        sViewsWithIds.put(com.obvedex.projects.R.id.container, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.recyclerView, 4);
    }
}
