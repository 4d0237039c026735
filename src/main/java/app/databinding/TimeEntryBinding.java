/*
 * Binds a time entry form to a TimeEntryViewModel whose LiveData fields feed the start, end,
 * break, date and notes inputs, three visibilities, and three texts on an included button binding.
 * Setting the view model, or a change in any observed LiveData, sets a dirty bit and requests a
 * rebind. executeBindings then reads back only the sources whose bits are set, re-registers
 * observers on them, and writes only the matching views. A full refresh from invalidateAll also
 * applies one-time setup, and setLifecycleOwner passes the owner on to both included bindings.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.ui.widgets.TimePicker;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.timeentry.TimeEntryViewModel;
import app.ui.binding.ImageUtils;

public class TimeEntryBinding extends TimeEntryFormBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout timeEntryContainer;
    @NonNull
    private final LinearLayout startEndRowContainer;
    @NonNull
    private final LinearLayout hoursRowContainer;
    /**
     * Bits 1 to 4096 (bits 0 to 12) belong to local fields 0 to 12 in onFieldChange order, 8192 to
     * the view model variable and 16384 to a full refresh. The -1 start sets every bit until the
     * constructor's invalidateAll narrows it to 16384.
     */
    private long dirtyFlags = -1L;

    static {
        // The 20 slots match the count passed to mapBindings. Slots 11 and 12 hold the two
        // included layouts, both mounted under the container in slot 1: the project and task row
        // shows in either mode, so it is not under the hours row container of slot 7.
        includes = new ViewDataBinding.IncludedLayouts(20);
        includes.setIncludes(1, new String[]{"layout_start_end_time_entry_row", "view_button_with_progress"}, new int[]{11, 12}, new int[]{com.obvedex.projects.R.layout.layout_start_end_time_entry_row, com.obvedex.projects.R.layout.view_button_with_progress});
        // Slots 13 to 19 are views found by id; the non-include slots from 0 to 10 are located by
        // their binding tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.obvedex.projects.R.id.project_container, 13);
        viewsWithIds.put(com.obvedex.projects.R.id.description_container, 14);
        viewsWithIds.put(com.obvedex.projects.R.id.time_entry_chip_layout, 15);
        viewsWithIds.put(com.obvedex.projects.R.id.time_entry_method_hours_chip, 16);
        viewsWithIds.put(com.obvedex.projects.R.id.time_entry_method_start_end_chip, 17);
        viewsWithIds.put(com.obvedex.projects.R.id.add_time_entry_time_picker, 18);
        viewsWithIds.put(com.obvedex.projects.R.id.date_container, 19);
    }

    public TimeEntryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }

    private TimeEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed up is the local field count, one per case of onFieldChange. Each slot cast
        // must match the layout, since a view of another type in any slot fails here with a
        // ClassCastException.
        super(bindingComponent, root, 13, (TimePicker) bindings[18], (TextInputLayout) bindings[19], (TextInputEditText) bindings[8], (TextInputLayout) bindings[14], (TextInputEditText) bindings[5], (TextInputLayout) bindings[13], (TextInputEditText) bindings[2], (NestedScrollView) bindings[0], (InputFieldsBinding) bindings[11], (ButtonBinding) bindings[12], (TextInputLayout) bindings[3], (TextInputEditText) bindings[4], (LinearLayout) bindings[15], (Chip) bindings[16], (Chip) bindings[17], (TextInputLayout) bindings[9], (TextInputEditText) bindings[10]);
        // Tag-located views have their tags cleared once mapped; the two included bindings are
        // registered as children instead, so their rebinds are driven from this binding.
        this.startTimeInput.setTag(null);
        this.endTimeInput.setTag(null);
        this.timeEntryContainer = (LinearLayout) bindings[1];
        this.timeEntryContainer.setTag(null);
        this.startEndRowContainer = (LinearLayout) bindings[6];
        this.startEndRowContainer.setTag(null);
        this.hoursRowContainer = (LinearLayout) bindings[7];
        this.hoursRowContainer.setTag(null);
        this.breakInput.setTag(null);
        this.scrollContainer.setTag(null);
        setContainedBinding(this.toolbarInclude);
        setContainedBinding(this.buttonBar);
        this.dateLayout.setTag(null);
        this.dateInput.setTag(null);
        this.notesLayout.setTag(null);
        this.notesInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for the whole form.
        if (this.buttonBar.hasPendingBindings()) {
            return true;
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because the full-refresh bit alone is part of every mask
            // tested in executeBindings.
            this.dirtyFlags = 16384L;
        }
        this.buttonBar.invalidateAll();
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimeEntryViewModel timeEntryViewModel) {
        this.mViewModel = timeEntryViewModel;
        synchronized (this) {
            // Every read mask in executeBindings contains 8192, so a new view model re-reads all
            // eleven LiveData sources and moves each observer to the new model's LiveData. The
            // read-only setup under 16384 is not repeated.
            this.dirtyFlags |= 8192L;
        }
        // 118 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the slot passed to updateLiveDataRegistration in executeBindings,
        // or, for 8 and 10, an included binding; the handler sets bit 1 << case. Example: slot 5
        // carries the break text, so its change lands in onSeventhStringChanged and sets 32, which
        // the 24608 masks test.
        switch (localFieldId) {
            case 0:
                return onFirstBooleanChanged((MutableLiveData) object, fieldId);
            case 1:
                return onSecondBooleanChanged((MutableLiveData) object, fieldId);
            case 2:
                return onThirdStringChanged((MutableLiveData) object, fieldId);
            case 3:
                return onFourthStringChanged((MutableLiveData) object, fieldId);
            case 4:
                return onEighthStringChanged((MutableLiveData) object, fieldId);
            case 5:
                return onSeventhStringChanged((MutableLiveData) object, fieldId);
            case 6:
                return onFirstStringChanged((MutableLiveData) object, fieldId);
            case 7:
                return onSecondStringChanged((MutableLiveData) object, fieldId);
            case 8:
                return onButtonWithProgressChanged((ButtonBinding) object, fieldId);
            case 9:
                return onFifthStringChanged((MutableLiveData) object, fieldId);
            case 10:
                return onStartEndRowChanged((InputFieldsBinding) object, fieldId);
            case 11:
                return onThirdBooleanChanged((MutableLiveData) object, fieldId);
            case 12:
                return onSixthStringChanged((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFirstBooleanChanged(MutableLiveData<Boolean> item, int fieldId) {
        // As in every handler below, only field id 0, which LiveData change notices carry, marks
        // the form dirty; returning true lets the base class schedule the rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onSecondBooleanChanged(MutableLiveData<Boolean> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onThirdStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onFourthStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onEighthStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onSeventhStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onFirstStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    private boolean onSecondStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    private boolean onButtonWithProgressChanged(ButtonBinding ButtonBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // 256 and 1024, the two included-binding bits, fall outside the 31487 mask, so a
            // child's change re-reads no LiveData and reaches the screen only through the
            // executeBindingsOn calls at the end.
            this.dirtyFlags |= 256;
        }
        return true;
    }

    private boolean onSixthStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Case 12 sets 4096 (1 << 12), which the 28672 masks test.
            this.dirtyFlags |= 4096;
        }
        return true;
    }

    private boolean onFifthStringChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    private boolean onStartEndRowChanged(InputFieldsBinding InputFieldsBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onThirdBooleanChanged(MutableLiveData<Boolean> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The LiveData registrations observe only once a lifecycle owner is set, so each included
        // binding receives the same owner as this one.
        this.buttonBar.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (118 != variableId) {
            return false;
        }
        // A value of the wrong type throws ClassCastException here; null is accepted and leaves
        // the form reading no view model.
        setViewModel((TimeEntryViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a LiveData change arriving mid-pass sets fresh
            // bits and triggers another pass rather than being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimeEntryViewModel timeEntryViewModel = this.mViewModel;
        // Defaults: false for visibilities and null for texts. They reach a view only when its
        // mask matched below, so a source that was not re-read never overwrites its view with a
        // default.
        boolean notesVisible = false;
        boolean hoursRowVisible = false;
        String startTime = null;
        String endTime = null;
        String notes = null;
        String breakText = null;
        boolean dateLayoutVisible = false;
        String startEndThirdText = null;
        String date = null;
        String startEndSecondText = null;
        boolean startEndRowVisible = false;
        String startEndFirstText = null;
        // 31487 is every bit except 256 and 1024; when only those are set, this whole read block
        // is skipped.
        if ((31487 & flags) != 0) {
            // Each read mask is 24576 (8192 plus 16384) plus one source bit, here bit 1 for slot
            // 0. A source is therefore re-read on a full refresh, on a new view model or on its
            // own change.
            if ((flags & 24577) != 0) {
                LiveData<Boolean> notesVisibleData = timeEntryViewModel != null ? timeEntryViewModel.getNotesVisible() : null;
                // Registering under slot 0 replaces any observer on a previous LiveData; passing
                // null, as happens with a null view model, drops the observer.
                updateLiveDataRegistration(0, notesVisibleData);
                // safeUnbox turns a missing or null value into false, so the notes layout stays
                // hidden until the LiveData holds true.
                notesVisible = ViewDataBinding.safeUnbox(notesVisibleData != null ? notesVisibleData.getValue() : null);
            }
            if ((flags & 24578) != 0) {
                LiveData<Boolean> hoursRowVisibleData = timeEntryViewModel != null ? timeEntryViewModel.getHoursRowVisible() : null;
                updateLiveDataRegistration(1, hoursRowVisibleData);
                hoursRowVisible = ViewDataBinding.safeUnbox(hoursRowVisibleData != null ? hoursRowVisibleData.getValue() : null);
            }
            if ((flags & 24580) != 0) {
                LiveData<String> startTimeData = timeEntryViewModel != null ? timeEntryViewModel.getStartTime() : null;
                updateLiveDataRegistration(2, startTimeData);
                if (startTimeData != null) {
                    startTime = startTimeData.getValue();
                }
            }
            if ((flags & 24584) != 0) {
                LiveData<String> endTimeData = timeEntryViewModel != null ? timeEntryViewModel.getEndTime() : null;
                updateLiveDataRegistration(3, endTimeData);
                if (endTimeData != null) {
                    endTime = endTimeData.getValue();
                }
            }
            if ((flags & 24592) != 0) {
                LiveData<String> notesData = timeEntryViewModel != null ? timeEntryViewModel.getNotes() : null;
                updateLiveDataRegistration(4, notesData);
                if (notesData != null) {
                    notes = notesData.getValue();
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so a null view model, an unset value or
            // an empty string all give false.
            if ((flags & 24608) != 0) {
                LiveData<String> breakTextData = timeEntryViewModel != null ? timeEntryViewModel.getBreakText() : null;
                updateLiveDataRegistration(5, breakTextData);
                if (breakTextData != null) {
                    breakText = breakTextData.getValue();
                }
                // the date layout is only shown while a break text is present
                dateLayoutVisible = !TextUtils.isEmpty(breakText);
            }
            if ((flags & 24640) != 0) {
                LiveData<String> startEndThirdTextData = timeEntryViewModel != null ? timeEntryViewModel.getStartEndThirdText() : null;
                updateLiveDataRegistration(6, startEndThirdTextData);
                if (startEndThirdTextData != null) {
                    startEndThirdText = startEndThirdTextData.getValue();
                }
            }
            if ((flags & 24704) != 0) {
                LiveData<String> dateData = timeEntryViewModel != null ? timeEntryViewModel.getDate() : null;
                updateLiveDataRegistration(7, dateData);
                if (dateData != null) {
                    date = dateData.getValue();
                }
            }
            if ((flags & 25088) != 0) {
                LiveData<String> startEndSecondTextData = timeEntryViewModel != null ? timeEntryViewModel.getStartEndSecondText() : null;
                // Slot 9, not 8: local field 8 belongs to the button binding, so this source's bit
                // is 512 and its mask 25088.
                updateLiveDataRegistration(9, startEndSecondTextData);
                if (startEndSecondTextData != null) {
                    startEndSecondText = startEndSecondTextData.getValue();
                }
            }
            if ((flags & 26624) != 0) {
                LiveData<Boolean> startEndRowVisibleData = timeEntryViewModel != null ? timeEntryViewModel.getStartEndRowVisible() : null;
                // Slot 11 likewise skips 10, held by the InputFieldsBinding include; bit 2048
                // gives mask 26624.
                updateLiveDataRegistration(11, startEndRowVisibleData);
                startEndRowVisible = ViewDataBinding.safeUnbox(startEndRowVisibleData != null ? startEndRowVisibleData.getValue() : null);
            }
            if ((flags & 28672) != 0) {
                // Slot 12 uses bit 4096 and mask 28672.
                LiveData<String> startEndFirstTextData = timeEntryViewModel != null ? timeEntryViewModel.getStartEndFirstText() : null;
                updateLiveDataRegistration(12, startEndFirstTextData);
                if (startEndFirstTextData != null) {
                    startEndFirstText = startEndFirstTextData.getValue();
                }
            }
        }
        // Write masks repeat the read masks exactly; a view may only be written under the mask
        // that read its source, or the defaults above would blank it.
        if ((flags & 24580) != 0) {
            TextViewBindingAdapter.setText(this.startTimeInput, startTime);
        }
        // 16384 alone: this setup runs on invalidateAll only, not when the view model changes,
        // since it uses no view model data.
        if ((flags & 16384) != 0) {
            ImageUtils.makeReadOnly(this.startTimeInput, Boolean.TRUE);
            ImageUtils.makeReadOnly(this.breakInput, Boolean.TRUE);
            // toolbarInclude is the included save button, which saves the entry and closes the form.
            this.toolbarInclude.setText(getRoot().getResources().getString(com.obvedex.projects.R.string.time_entry_save));
            ImageUtils.makeReadOnly(this.dateInput, Boolean.TRUE);
            ImageUtils.makeReadOnly(this.notesInput, Boolean.TRUE);
        }
        if ((flags & 24584) != 0) {
            TextViewBindingAdapter.setText(this.endTimeInput, endTime);
        }
        // Example: a change only to the slot 11 LiveData leaves the flags at 2048. 2048 & 26624 is
        // non-zero, so only this container's visibility is rewritten, and every other mask gives
        // 0.
        if ((flags & 26624) != 0) {
            ImageUtils.setVisible(this.startEndRowContainer, startEndRowVisible);
        }
        if ((flags & 24578) != 0) {
            ImageUtils.setVisible(this.hoursRowContainer, hoursRowVisible);
        }
        if ((flags & 24608) != 0) {
            TextViewBindingAdapter.setText(this.breakInput, breakText);
            ImageUtils.setVisible(this.dateLayout, dateLayoutVisible);
        }
        // The button binding's three texts are set before executeBindingsOn runs it below, so they
        // apply in this same pass.
        if ((flags & 28672) != 0) {
            this.buttonBar.setFirstText(startEndFirstText);
        }
        if ((flags & 25088) != 0) {
            this.buttonBar.setSecondText(startEndSecondText);
        }
        if ((flags & 24640) != 0) {
            this.buttonBar.setThirdText(startEndThirdText);
        }
        if ((flags & 24704) != 0) {
            TextViewBindingAdapter.setText(this.dateInput, date);
        }
        if ((flags & 24577) != 0) {
            ImageUtils.setVisible(this.notesLayout, notesVisible);
        }
        if ((flags & 24592) != 0) {
            TextViewBindingAdapter.setText(this.notesInput, notes);
        }
        // The children run last on every pass, after all values meant for them have been set.
        ViewDataBinding.executeBindingsOn(this.buttonBar);
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }
}
