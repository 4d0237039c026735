/*
 * Binds a time entry form to a TimeEntryViewModel through eleven observed LiveData values and one
 * included summary binding. setViewModel and invalidateAll set dirty bits and request a rebind,
 * and each registered LiveData sets its own bit through onFieldChange when it emits.
 * executeBindings takes and clears the bits and re-reads only the LiveData whose bit is set,
 * re-registering each one. It then writes that value into one text or visibility target. Every
 * pass ends by executing the summary binding, and pending state, invalidation and lifecycle owner
 * are all passed on to that binding as well.
 */
package app.databinding;

import com.obvedex.projects.R;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.timeentry.TimeEntryViewModel;
import app.ui.binding.ImageUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.ui.widgets.TimePicker;

public class TimeEntryDetailsBinding extends EditTimeEntryBinding2 {

    /**
     * Twenty-one slots, matching the count given to mapBindings, cover every bound view.
     */
    private static final ViewDataBinding.IncludedLayouts dirtyFlagsMap = new ViewDataBinding.IncludedLayouts(21);
    private static final SparseIntArray timeEntryViewIds;

    static {
        // The start/end time row is included into the content container of slot 12, so the project
        // and task row shows in either mode (slot 6 shows only in start/end mode), and bound at index 10.
        dirtyFlagsMap.setIncludes(
                12, new String[]{"layout_start_end_time_entry_row"},
                new int[]{10},
                new int[]{com.obvedex.projects.R.layout.layout_start_end_time_entry_row}
        );
        // Layout ids for slots 11 to 20. Slots 0 to 9 are found by their binding tags, and slot 10
        // is filled by the include set up above.
        timeEntryViewIds = new SparseIntArray();
        timeEntryViewIds.put(com.obvedex.projects.R.id.root, 11);
        timeEntryViewIds.put(com.obvedex.projects.R.id.content, 12);
        timeEntryViewIds.put(com.obvedex.projects.R.id.project_container, 13);
        timeEntryViewIds.put(com.obvedex.projects.R.id.description_container, 14);
        timeEntryViewIds.put(com.obvedex.projects.R.id.time_entry_chip_layout, 15);
        timeEntryViewIds.put(com.obvedex.projects.R.id.time_entry_method_hours_chip, 16);
        timeEntryViewIds.put(com.obvedex.projects.R.id.time_entry_method_start_end_chip, 17);
        timeEntryViewIds.put(com.obvedex.projects.R.id.copy_time_entry_time_picker, 18);
        timeEntryViewIds.put(com.obvedex.projects.R.id.date_container, 19);
        timeEntryViewIds.put(com.obvedex.projects.R.id.progress_bar, 20);
    }

    private final LinearLayout dateContainer;
    private final LinearLayout descriptionContainer;
    /**
     * Bit 1<<n belongs to local field slot n (0 to 11), 0x1000 to the view model and 0x2000 to a
     * full invalidate. The constructor's invalidateAll replaces the -1 start value with 0x2000.
     */
    private long dirtyFlags = -1L;

    public TimeEntryDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, dirtyFlagsMap, timeEntryViewIds));
    }

    private TimeEntryDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 12 gives the slots 0 to 11 that onFieldChange switches over.
        super(
                bindingComponent,
                root,
                12,
                (LinearLayout) bindings[12],
                (TimePicker) bindings[18],
                (TextInputLayout) bindings[19],
                (TextInputEditText) bindings[7],
                (TextInputLayout) bindings[14],
                (TextInputEditText) bindings[4],
                (ProgressBar) bindings[20],
                (TextInputLayout) bindings[13],
                (TextInputEditText) bindings[1],
                (FrameLayout) bindings[11],
                (NestedScrollView) bindings[0],
                (InputFieldsBinding) bindings[10],
                (TextInputLayout) bindings[2],
                (TextInputEditText) bindings[3],
                (LinearLayout) bindings[15],
                (Chip) bindings[16],
                (Chip) bindings[17],
                (TextInputLayout) bindings[8],
                (TextInputEditText) bindings[9]
        );
        // Clearing the tags that mapBindings used frees them for other use. setContainedBinding
        // below makes the included summary send its rebind requests through this binding.
        this.startTimeInput.setTag(null);
        this.endTimeInput.setTag(null);
        this.dateContainer = (LinearLayout) bindings[5];
        this.dateContainer.setTag(null);
        this.descriptionContainer = (LinearLayout) bindings[6];
        this.descriptionContainer.setTag(null);
        this.noteInput.setTag(null);
        this.containerLayout.setTag(null);
        this.scrollView.setTag(null);
        setContainedBinding(this.summaryView);
        this.durationLayout.setTag(null);
        this.durationInput.setTag(null);
        this.tagLayout.setTag(null);
        this.tagInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each handler reacts only to fieldId 0, the whole-value change a LiveData reports, and sets
     * the bit that executeBindings tests for the LiveData registered in the same slot. For
     * example, slot 1 sets bit 2, which gates the isLoading read.
     */
    private boolean onHoursEnabledChanged(MutableLiveData<Boolean> liveDataHoursEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onStartDateChanged(MutableLiveData<String> liveDataStartDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        return true;
    }

    private boolean onEndDateChanged(MutableLiveData<String> liveDataEndDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 128L;
        }
        return true;
    }

    /**
     * Bit 512 is outside every mask executeBindings tests, so this change updates no view here;
     * the summary still refreshes through the executeBindingsOn call that ends every pass.
     */
    private boolean onProgressChanged(InputFieldsBinding progressBarContainer, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 512L;
        }
        return true;
    }

    private boolean onProjectNameChanged(MutableLiveData<String> liveDataProjectName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onDescriptionChanged(MutableLiveData<String> liveDataDescription, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onTimeChanged(MutableLiveData<String> liveDataTime, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2048L;
        }
        return true;
    }

    private boolean onDurationChanged(MutableLiveData<String> liveDataDuration, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 256L;
        }
        return true;
    }

    private boolean onStartEndEnabledChanged(MutableLiveData<Boolean> liveDataStartEndEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1024L;
        }
        return true;
    }

    private boolean onDateChanged(MutableLiveData<String> liveDataDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        return true;
    }

    private boolean onProjectChanged(MutableLiveData<String> liveDataProject, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        return true;
    }

    private boolean onHoursChanged(MutableLiveData<Boolean> liveDataHours, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included summary also counts, because that binding is executed as
        // part of this one's pass.
        if (this.summaryView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is in every mask in executeBindings, so a full invalidate re-reads every
            // LiveData.
            dirtyFlags = 8192L;
        }
        this.summaryView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(TimeEntryViewModel newValue) {
        this.mViewModel = newValue;
        synchronized (this) {
            // 0x1000 is the view model bit; every mask tested in executeBindings() includes it, so a new view
            // model refreshes all fields.
            dirtyFlags |= 0x1000L;
        }
        // 118 is also the id that setVariable maps to setViewModel.
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot outside 0 to 11 returns false, so no rebind is requested for it.
        switch (localFieldId) {
            case 0:
                return onHoursChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onHoursEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onProjectNameChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onDescriptionChanged((MutableLiveData<String>) object, fieldId);
            case 4:
                return onProjectChanged((MutableLiveData<String>) object, fieldId);
            case 5:
                return onDateChanged((MutableLiveData<String>) object, fieldId);
            case 6:
                return onStartDateChanged((MutableLiveData<String>) object, fieldId);
            case 7:
                return onEndDateChanged((MutableLiveData<String>) object, fieldId);
            case 8:
                return onDurationChanged((MutableLiveData<String>) object, fieldId);
            case 9:
                return onProgressChanged((InputFieldsBinding) object, fieldId);
            case 10:
                return onStartEndEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onTimeChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so LiveData used by the included summary is observed under the same lifecycle.
        this.summaryView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (118 == variableId) {
            setViewModel((TimeEntryViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Taking and zeroing the flags together means bits set while this pass runs survive for
        // the next one.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once per pass, so one set during the pass takes effect on the
        // following pass.
        TimeEntryViewModel vm = this.mViewModel;
        boolean vmIsSaveEnabled = false;
        boolean vmIsLoading = false;
        String vmProjectNameError = null;
        String vmTaskNameError = null;
        String vmUserError = null;
        String vm_getDateError = null;
        // Becomes true only when the date error is neither null nor empty, the negation of
        // TextUtils.isEmpty.
        boolean androidTextUtilsIsEmptyVmDateError = false;
        String vmStartTimeError = null;
        String vmTaskIdError = null;
        String vmEndTimeError = null;
        boolean f_isValid = false;
        String vmDescriptionError = null;

        // 0x3dff covers every bit except 512; with only that bit set none of the reads below run,
        // and only the summary is executed.
        if ((dirty & 0x3dffL) != 0L) {
            // Each read runs when its own bit, the view model bit or the invalidate bit is set.
            // For example, when isLoading emits, dirty is 2 and dirty & 0x3002 is 2, so only that
            // value is re-read and only descriptionContainer's visibility changes.
            if ((dirty & 0x3001L) != 0L) {
                // A null view model gives a null LiveData; registering null drops any earlier
                // observer in that slot, and safeUnbox turns the null into false.
                LiveData<Boolean> liveDataIsSaveEnabled =
                        vm != null ? vm.isSaveEnabled() : null;
                // Registering before getValue ties later emissions to slot 0, so they come back
                // through onFieldChange case 0.
                updateLiveDataRegistration(0, liveDataIsSaveEnabled);
                vmIsSaveEnabled = ViewDataBinding.safeUnbox(
                        liveDataIsSaveEnabled != null ? liveDataIsSaveEnabled.getValue() : null
                );
            }
            if ((dirty & 0x3002L) != 0L) {
                LiveData<Boolean> liveDataIsLoading =
                        vm != null ? vm.isLoading() : null;
                updateLiveDataRegistration(1, liveDataIsLoading);
                vmIsLoading = ViewDataBinding.safeUnbox(
                        liveDataIsLoading != null ? liveDataIsLoading.getValue() : null
                );
            }
            if ((dirty & 0x3004L) != 0L) {
                LiveData<String> liveDataProjectNameError =
                        vm != null ? vm.getProjectNameError() : null;
                updateLiveDataRegistration(2, liveDataProjectNameError);
                vmProjectNameError = liveDataProjectNameError != null ? liveDataProjectNameError.getValue() : null;
            }
            if ((dirty & 0x3008L) != 0L) {
                LiveData<String> liveDataTaskNameError =
                        vm != null ? vm.getTaskNameError() : null;
                updateLiveDataRegistration(3, liveDataTaskNameError);
                vmTaskNameError = liveDataTaskNameError != null ? liveDataTaskNameError.getValue() : null;
            }
            if ((dirty & 0x3010L) != 0L) {
                LiveData<String> liveDataUserError =
                        vm != null ? vm.getUserError() : null;
                updateLiveDataRegistration(4, liveDataUserError);
                vmUserError = liveDataUserError != null ? liveDataUserError.getValue() : null;
            }
            if ((dirty & 0x3020L) != 0L) {
                LiveData<String> liveDataDateError =
                        vm != null ? vm.getDateError() : null;
                updateLiveDataRegistration(5, liveDataDateError);
                vm_getDateError = liveDataDateError != null ? liveDataDateError.getValue() : null;
                // A null or "" date error gives false and "bad date" gives true; the text goes to
                // durationInput and this flag decides durationLayout's visibility below.
                androidTextUtilsIsEmptyVmDateError = !TextUtils.isEmpty(vm_getDateError);
            }
            if ((dirty & 0x3040L) != 0L) {
                LiveData<String> liveDataStartTimeError =
                        vm != null ? vm.getStartTimeError() : null;
                updateLiveDataRegistration(6, liveDataStartTimeError);
                vmStartTimeError = liveDataStartTimeError != null ? liveDataStartTimeError.getValue() : null;
            }
            if ((dirty & 0x3080L) != 0L) {
                LiveData<String> liveDataTaskIdError =
                        vm != null ? vm.getTaskIdError() : null;
                updateLiveDataRegistration(7, liveDataTaskIdError);
                vmTaskIdError = liveDataTaskIdError != null ? liveDataTaskIdError.getValue() : null;
            }
            if ((dirty & 0x3100L) != 0L) {
                LiveData<String> liveDataEndTimeError =
                        vm != null ? vm.getEndTimeError() : null;
                updateLiveDataRegistration(8, liveDataEndTimeError);
                vmEndTimeError = liveDataEndTimeError != null ? liveDataEndTimeError.getValue() : null;
            }
            if ((dirty & 0x3400L) != 0L) {
                LiveData<Boolean> liveDataIsValid =
                        vm != null ? vm.isValid() : null;
                // Slot 9 has no LiveData; isValid uses slot 10, whose bit 0x400 is in mask 0x3400.
                updateLiveDataRegistration(10, liveDataIsValid);
                f_isValid = ViewDataBinding.safeUnbox(liveDataIsValid != null ? liveDataIsValid.getValue() : null);
            }
            if ((dirty & 0x3800L) != 0L) {
                LiveData<String> liveDataDescriptionError =
                        vm != null ? vm.getDescriptionError() : null;
                updateLiveDataRegistration(11, liveDataDescriptionError);
                vmDescriptionError = liveDataDescriptionError != null ? liveDataDescriptionError.getValue() : null;
            }
        }

        // Writes reuse the masks of the reads above, so a view is written only when the value it
        // shows was re-read in this pass; unread locals keep their null or false defaults.
        if ((dirty & 0x3004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeInput, vmProjectNameError);
        }
        if ((dirty & 0x3008L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeInput, vmTaskNameError);
        }
        if ((dirty & 0x3400L) != 0L) {
            ImageUtils.setVisible(this.dateContainer, f_isValid);
        }
        if ((dirty & 0x3002L) != 0L) {
            // isValid drives dateContainer and isLoading drives descriptionContainer; a null view
            // model or value passes false.
            ImageUtils.setVisible(this.descriptionContainer, vmIsLoading);
        }
        if ((dirty & 0x3020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationInput, vm_getDateError);
            ImageUtils.setVisible(this.durationLayout, androidTextUtilsIsEmptyVmDateError);
        }
        if ((dirty & 0x3040L) != 0L) {
            // Three error texts go to the included summary through its own setters rather than to
            // views of this layout.
            this.summaryView.setThirdText(vmStartTimeError);
        }
        if ((dirty & 0x3100L) != 0L) {
            this.summaryView.setSecondText(vmEndTimeError);
        }
        if ((dirty & 0x3800L) != 0L) {
            this.summaryView.setFirstText(vmDescriptionError);
        }
        if ((dirty & 0x3080L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteInput, vmTaskIdError);
        }
        if ((dirty & 0x3001L) != 0L) {
            ImageUtils.setVisible(this.tagLayout, vmIsSaveEnabled);
        }
        if ((dirty & 0x3010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagInput, vmUserError);
        }

        // Runs the summary's pending bindings on every pass, including passes where no mask above
        // matched.
        ViewDataBinding.executeBindingsOn(this.summaryView);
    }
}
