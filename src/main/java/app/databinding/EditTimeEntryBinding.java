/*
 * Connects a time-entry form layout to a TimeEntryViewModel: ten LiveData values from the model
 * fill text inputs, toggle two rows and a layout, and feed three texts into an included
 * input-fields binding. Setting the model or any observed LiveData change sets a bit in the shared
 * mDirtyFlags word under the instance lock and asks for a rebind. executeBindings then takes and
 * clears those bits, re-reads and re-registers only the LiveData whose bits are set, and writes
 * the results into the views. The included binding is kept in step with this one for lifecycle
 * owner, invalidation and pending-binding checks, and its own bindings run at the end of each pass
 * after this binding has written into it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;
import app.timeentry.TimeEntryViewModel;

/**
 * Binding over a layout whose 19 view slots are filled by mapBindings; slots 5 and 6 are held as
 * fields here and the rest are passed to the superclass constructor in a fixed parameter order.
 */
public class EditTimeEntryBinding extends TimeEntryFormBinding  {

    /**
     * Describes the one included layout; static, so it is built once and shared by every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slot indexes 9 to 18 so mapBindings can place those views in the
     * array; slots 0 to 8 are not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 19 here must equal the slot count passed to mapBindings in the public constructor,
        // or slot indexes up to 18 would not fit.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The content container of slot 10 holds the include, so the project and task row shows in
        // either mode (slot 6 shows only in start/end mode); its binding is stored in slot 8, the
        // index cast to InputFieldsBinding in the constructor.
        sIncludes.setIncludes(10, new String[] {"layout_start_end_time_entry_row"},
                new int[] {8},
                new int[] {com.obvedex.projects.R.layout.layout_start_end_time_entry_row});
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the index the constructor casts, for example slot 16 is cast
        // to TimePicker and slot 18 to ProgressBar; a mismatch fails with ClassCastException when
        // the binding is built.
        sViewsWithIds.put(com.obvedex.projects.R.id.root, 9);
        sViewsWithIds.put(com.obvedex.projects.R.id.content, 10);
        sViewsWithIds.put(com.obvedex.projects.R.id.project_container, 11);
        sViewsWithIds.put(com.obvedex.projects.R.id.description_container, 12);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_chip_layout, 13);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_method_hours_chip, 14);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_method_start_end_chip, 15);
        sViewsWithIds.put(com.obvedex.projects.R.id.edit_time_entry_time_picker, 16);
        sViewsWithIds.put(com.obvedex.projects.R.id.date_container, 17);
        sViewsWithIds.put(com.obvedex.projects.R.id.progress_bar, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Slots 5 and 6 are LinearLayouts used only for visibility: slot 5 takes the
     * getHoursRowVisible value and slot 6 the getStartEndRowVisible value in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    public EditTimeEntryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns a 19-entry array indexed by slot, which
        // the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private EditTimeEntryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observed local fields, ids 0 to 9, the same ids used by
        // updateLiveDataRegistration in executeBindings and by the cases in onFieldChange.
        super(bindingComponent, root, 10
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.obvedex.projects.ui.widgets.TimePicker) bindings[16]
            , (android.widget.ProgressBar) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (InputFieldsBinding) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.chip.Chip) bindings[14]
            , (com.google.android.material.chip.Chip) bindings[15]
            );
        // Clearing each tag drops the marker that let mapBindings find the view, now that the view
        // is held in a field.
        this.titleInput.setTag(null);
        this.startTimeInput.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.endTimeInput.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollView.setTag(null);
        // Registers the included binding as a child of this one, so it is tied to this binding's
        // lifetime.
        setContainedBinding(this.includedForm);
        this.notesLayout.setTag(null);
        this.notesInput.setTag(null);
        // Associates this binding with the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Starts with the full-refresh flag so the first executeBindings reads every value, even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's own LiveData observations follow the same lifecycle
        // owner.
        this.includedForm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR'd: 0x800 is part of every branch mask in
                // executeBindings, so this one bit forces all values to be read again.
                mDirtyFlags = 0x800L;
        }
        // The included binding is invalidated too, since this binding only pushes three texts into
        // it and its other views rebind on their own flags.
        this.includedForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the writers of mDirtyFlags so a bit set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one, because it is run
        // from this binding's executeBindings.
        if (this.includedForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration; for ids 0 to 9 the handler
        // sets bit 1 shifted left by that id, for example id 8 sets 0x100, and an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDateRange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStartEndVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTimeMethod((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelProjectName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDescriptionField((InputFieldsBinding) object, fieldId);
            case 7 :
                return onChangeViewModelHoursVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelEndTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStartTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStartTime, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other fieldId returns false and sets nothing.
        // Each handler below follows this rule for its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateRange(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartEndVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStartEndVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeMethod(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTimeMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProjectName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProjectName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionField(InputFieldsBinding DescriptionField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHoursVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHoursVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEndTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 118 is accepted and sets the model; any other id returns false and
        // leaves the binding unchanged.
        if (118 == variableId) {
            setViewModel((TimeEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimeEntryViewModel ViewModel) {
        // The model is stored before the flag is raised so the next executeBindings reads this
        // model. Bit 0x400 is in every branch mask, so a new model re-reads and re-registers every
        // LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(118);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes before the next pass are handled together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step; a change arriving while bindings
        // run sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProjectNameGetValue = null;
        java.lang.String viewModelEndTimeTextGetValue = null;
        boolean viewModelHoursVisibleGetValueViewVisibleViewGONE = false;
        java.lang.String viewModelStartTimeGetValue = null;
        java.lang.String viewModelTimeMethodGetValue = null;
        TimeEntryViewModel viewModel = this.mViewModel;
        boolean viewModelStartEndVisibleGetValueViewVisibleViewGONE = false;
        boolean viewModelErrorTextGetValueTextUtilsIsEmpty = false;
        java.lang.String viewModelErrorTextGetValue = null;
        java.lang.String viewModelDescriptionGetValue = null;
        java.lang.String viewModelDateRangeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProjectName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEndTimeText = null;
        java.lang.Boolean viewModelHoursVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHoursVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStartTime = null;
        java.lang.Boolean viewModelStartEndVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTimeMethod = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelStartEndVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateRange = null;

        // 0xfbf covers bits 0 to 11 except 0x40, so the read blocks are entered for any LiveData
        // bit, the model bit or the full-refresh bit.
        if ((dirtyFlags & 0xfbfL) != 0) {


            // Each mask is one LiveData bit plus 0x400 and 0x800: 0xc01 is 0x1 | 0x400 | 0x800. If
            // only the LiveData from getEndTimeError changes, flags are 0x100 and only the 0xd00
            // block below runs, since 0x100 & 0xc01 is 0.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.startTime
                        viewModelStartTime = viewModel.getStartTimeError();
                    }
                    // Registers the current LiveData under local id 0 so its changes reach
                    // onFieldChange case 0; redoing this on each pass lets a new model's LiveData
                    // take over that id.
                    updateLiveDataRegistration(0, viewModelStartTime);


                    // getValue returns null while the LiveData holds no value, and the null is
                    // then written to the view as is.
                    if (viewModelStartTime != null) {
                        // read viewModel.startTime.getValue()
                        viewModelStartTimeGetValue = viewModelStartTime.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dateRange
                        viewModelDateRange = viewModel.getTaskNameError();
                    }
                    updateLiveDataRegistration(1, viewModelDateRange);


                    if (viewModelDateRange != null) {
                        // read viewModel.dateRange.getValue()
                        viewModelDateRangeGetValue = viewModelDateRange.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.startEndVisible
                        viewModelStartEndVisible = viewModel.getStartEndRowVisible();
                    }
                    // With no model the LiveData stays null, the Boolean stays null, and safeUnbox
                    // turns a null Boolean into false.
                    updateLiveDataRegistration(2, viewModelStartEndVisible);


                    if (viewModelStartEndVisible != null) {
                        // read viewModel.startEndVisible.getValue()
                        viewModelStartEndVisibleGetValue = viewModelStartEndVisible.getValue();
                    }

                // read safeUnbox(viewModel.startEndVisible.getValue())
                viewModelStartEndVisibleGetValueViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStartEndVisibleGetValue);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.timeMethod
                        viewModelTimeMethod = viewModel.getTaskIdError();
                    }
                    updateLiveDataRegistration(3, viewModelTimeMethod);


                    if (viewModelTimeMethod != null) {
                        // read viewModel.timeMethod.getValue()
                        viewModelTimeMethodGetValue = viewModelTimeMethod.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.projectName
                        viewModelProjectName = viewModel.getDateError();
                    }
                    updateLiveDataRegistration(4, viewModelProjectName);


                    if (viewModelProjectName != null) {
                        // read viewModel.projectName.getValue()
                        viewModelProjectNameGetValue = viewModelProjectName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescriptionError();
                    }
                    updateLiveDataRegistration(5, viewModelDescription);


                    if (viewModelDescription != null) {
                        // read viewModel.description.getValue()
                        viewModelDescriptionGetValue = viewModelDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hoursVisible
                        viewModelHoursVisible = viewModel.getHoursRowVisible();
                    }
                    updateLiveDataRegistration(7, viewModelHoursVisible);


                    if (viewModelHoursVisible != null) {
                        // read viewModel.hoursVisible.getValue()
                        viewModelHoursVisibleGetValue = viewModelHoursVisible.getValue();
                    }

                // read safeUnbox(viewModel.hoursVisible.getValue())
                viewModelHoursVisibleGetValueViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHoursVisibleGetValue);
            }
            // 0xd00 is 0x100 | 0x400 | 0x800, covering the getEndTimeError value.
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.endTimeText
                        viewModelEndTimeText = viewModel.getEndTimeError();
                    }
                    updateLiveDataRegistration(8, viewModelEndTimeText);


                    if (viewModelEndTimeText != null) {
                        // read viewModel.endTimeText.getValue()
                        viewModelEndTimeTextGetValue = viewModelEndTimeText.getValue();
                    }
            }
            // 0xe00 is 0x200 | 0x400 | 0x800. TextUtils.isEmpty is true for null or zero-length
            // text, so the derived boolean is true only when the getProjectNameError value has at
            // least one character.
            if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorText
                        viewModelErrorText = viewModel.getProjectNameError();
                    }
                    updateLiveDataRegistration(9, viewModelErrorText);


                    if (viewModelErrorText != null) {
                        // read viewModel.errorText.getValue()
                        viewModelErrorTextGetValue = viewModelErrorText.getValue();
                    }


                    // read !TextUtils.isEmpty(viewModel.errorText.getValue())
                    viewModelErrorTextGetValueTextUtilsIsEmpty = !android.text.TextUtils.isEmpty(viewModelErrorTextGetValue);
            }
        }
        // Each write uses the same mask as its read block above, so a view is only touched when
        // its value was just read; with no model every text written is null and every boolean
        // false.
        if ((dirtyFlags & 0xc10L) != 0) {

            // titleInput shows the value read from getDateError under flag 0x10.
            TextViewBindingAdapter.setText(this.titleInput, viewModelProjectNameGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // startTimeInput shows the value read from getDescriptionError under flag 0x20.
            TextViewBindingAdapter.setText(this.startTimeInput, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // The hours-row boolean and the start-end boolean below are passed to
            // ImageUtils.setVisible for slots 5 and 6 respectively.
            ImageUtils.setVisible(this.mboundView5, viewModelHoursVisibleGetValueViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            ImageUtils.setVisible(this.mboundView6, viewModelStartEndVisibleGetValueViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // endTimeInput shows the getProjectNameError text, and notesLayout gets the boolean
            // that is true only when that text is non-empty, for example "x" gives true and "" or
            // null gives false.
            TextViewBindingAdapter.setText(this.endTimeInput, viewModelErrorTextGetValue);
            ImageUtils.setVisible(this.notesLayout, viewModelErrorTextGetValueTextUtilsIsEmpty);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

                // The three values for the included binding are set through its setters; its views
                // are updated when its bindings run at the end of this method.
                this.includedForm.setThirdText(viewModelStartTimeGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

                this.includedForm.setSecondText(viewModelTimeMethodGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

                this.includedForm.setFirstText(viewModelEndTimeTextGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // notesInput shows the value read from getTaskNameError under flag 0x2.
            TextViewBindingAdapter.setText(this.notesInput, viewModelDateRangeGetValue);
        }
        // Runs the included binding's pending work last, after all three setters above have been
        // called, so it applies the new texts in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includedForm);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.startTime
        flag 1 (0x2L): viewModel.dateRange
        flag 2 (0x4L): viewModel.startEndVisible
        flag 3 (0x8L): viewModel.timeMethod
        flag 4 (0x10L): viewModel.projectName
        flag 5 (0x20L): viewModel.description
        flag 6 (0x40L): descriptionField
        flag 7 (0x80L): viewModel.hoursVisible
        flag 8 (0x100L): viewModel.endTimeText
        flag 9 (0x200L): viewModel.errorText
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
