/*
 * Binds a GroupingPickerViewModel to a radio-group settings layout. The model's State LiveData
 * supplies a footer string shown in a TextView, and checked changes in the radio group are
 * forwarded to the model. setViewModel sets bit 2, invalidateAll sets bit 4, and a State change
 * delivered to onFieldChange slot 0 sets bit 1. executeBindings refreshes the text on any of these
 * bits but touches the radio-group listener only on bits 2 or 4, reusing one lazily created
 * CheckedChangeListener.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.features.choice.GroupingPickerViewModel;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class RadioSettingsBinding extends RadioGroupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final TextView titleView;

    /**
     * Created on the first rebind that has a non-null model and kept for later rebinds, so the
     * same listener object is pointed at the new model rather than replaced.
     */
    private RadioSettingsBinding.CheckedChangeListener listener;

    private long mDirtyFlags;

    public RadioSettingsBinding(DataBindingComponent bindingComponent, View view) {
        // Eight slots: slot 0 is the root layout, slot 1 the radio group and slot 2 the title
        // view, while slots 3 to 7 come from the id map below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private RadioSettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 reserves the observable slot for the State LiveData. The superclass receives the
        // divider, both option buttons, the group, the title text and the toolbar.
        super(bindingComponent, view, 1, (View) bindings[7], (RadioButton) bindings[5], (RadioButton) bindings[6], (RadioGroup) bindings[1], (TextView) bindings[4], (CenteredToolbarTitleLayout) bindings[3]);

        mDirtyFlags = -1;

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        titleView = (TextView) bindings[2];
        titleView.setTag(null);

        radioGroup.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    private boolean onStateChange(LiveData<GroupingPickerViewModel.State> liveData, int fieldId) {
        // Only BR._all marks the footer dirty; any other field id reports no change.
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
    public void setViewModel(GroupingPickerViewModel viewModel) {
        // mViewModel lives in the superclass; in this class only this setter writes it.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChange((LiveData<GroupingPickerViewModel.State>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (com.obvedex.projects.BR.viewModel == variableId) {
            setViewModel((GroupingPickerViewModel) value);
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
        GroupingPickerViewModel viewModel = this.mViewModel;

        CheckedChangeListener viewModelListener = null;

        String title = null;

        // Example: a State update alone gives flags of 1. Since 1 & 7 = 1 the footer is read
        // again, but since 1 & 6 = 0 the listener block and the setListeners call below are
        // skipped.
        if ((dirtyFlags & 7) != 0) {

            // With a null model, viewModelListener stays null, so the group's listener is removed
            // at the end of this pass.
            if (((dirtyFlags & 6) != 0) && (viewModel != null)) {

                CheckedChangeListener oldListener = this.listener;
                if (oldListener == null) {

                    oldListener = new CheckedChangeListener();
                    this.listener = oldListener;
                }
                // setViewModel returns the listener itself for a non-null model. It returns null
                // only for a null model, which the guard above already excludes.
                viewModelListener = oldListener.setViewModel(viewModel);
            }

            LiveData<GroupingPickerViewModel.State> state = viewModel != null ? viewModel.getState() : null;

            // Registers the current State LiveData as slot 0, or unregisters the slot when the
            // model is null, so that later State changes call onFieldChange.
            updateLiveDataRegistration(0, state);

            GroupingPickerViewModel.State currentState = state != null ? state.getValue() : null;

            // When there is no State value the title stays null, which clears the text.
            if (currentState != null) {
                title = currentState.getFooter();
            }
        }
        if ((dirtyFlags & 7) != 0) {

            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 6) != 0) {

            // Passes null as the third argument, so no inverse-binding change listener is
            // attached.
            RadioGroupBindingAdapter.setListeners(this.radioGroup, viewModelListener, null);
        }
    }

    static {
        sIncludes = null;

        // Map from view id to slot for views located by id. The slot numbers match the casts in
        // the constructor, for example toolbar at 3 is cast to CenteredToolbarTitleLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.titleText, 4);
        sViewsWithIds.put(com.obvedex.projects.R.id.firstOptionButton, 5);
        sViewsWithIds.put(com.obvedex.projects.R.id.secondOptionButton, 6);
        sViewsWithIds.put(com.obvedex.projects.R.id.divider, 7);
    }

    /**
     * Bridges RadioGroup callbacks to the view model. It holds one model reference, which the
     * binding refreshes on every rebind that has a non-null model.
     */
    public static class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        private GroupingPickerViewModel viewModel;

        public RadioSettingsBinding.CheckedChangeListener setViewModel(GroupingPickerViewModel viewModel) {
            this.viewModel = viewModel;
            return ((viewModel == null) ? null : this);
        }

        @Override
        public void onCheckedChanged(RadioGroup view, int checkedId) {
            // Relies on setViewModel having been called with a non-null model. The binding
            // attaches this listener only after doing so.
            this.viewModel.onGroupingChanged(view, checkedId);
        }
    }
}
