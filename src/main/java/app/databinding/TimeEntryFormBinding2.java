/*
 * Declares the view references of a time-entry form. The form has paired input layouts and text
 * fields for date, start time, end time, break and notes, plus a time picker, two chips in a
 * linear layout, a scroll container and two nested bindings. The constructor stores each view,
 * passed in a fixed positional order, after the base class is set up. The view model is held in a
 * bindable field that setViewModel fills in a concrete subclass, which also triggers the rebind of
 * expressions that use it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.ui.widgets.TimePicker;

import app.timeentry.TimeEntryViewModel;

public abstract class TimeEntryFormBinding2 extends ViewDataBinding {

    @NonNull
    public final InputFieldsBinding buttonBar;
    @NonNull
    public final LinearLayout chipGroup;
    @NonNull
    public final Chip firstChip;
    @NonNull
    public final TextInputLayout startTimeLayout;
    @NonNull
    public final TextInputEditText startTimeInput;
    @NonNull
    public final TextInputEditText endTimeInput;
    @NonNull
    public final TextInputEditText breakInput;
    @NonNull
    public final ButtonBinding toolbarInclude;
    @NonNull
    public final TextInputLayout notesLayout;
    @NonNull
    public final TextInputLayout dateLayout;
    @NonNull
    public final TextInputLayout breakLayout;
    @NonNull
    public final TextInputLayout endTimeLayout;
    @NonNull
    public final TextInputEditText notesInput;
    @NonNull
    public final TextInputEditText dateInput;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final TimePicker timePicker;
    @NonNull
    public final Chip secondChip;
    @Bindable
    protected TimeEntryViewModel mViewModel;

    /**
     * Many parameters share a type: five TextInputLayouts, five TextInputEditTexts and two Chips.
     * Callers must keep this exact order, or for example a start time field would be stored as the
     * end time field without a compile error.
     */
    protected TimeEntryFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull TimePicker timePicker
        , @NonNull TextInputLayout startTimeLayout
        , @NonNull TextInputEditText startTimeInput
        , @NonNull TextInputLayout notesLayout
        , @NonNull TextInputEditText notesInput
        , @NonNull TextInputLayout dateLayout
        , @NonNull TextInputEditText dateInput
        , @NonNull NestedScrollView scrollContainer
        , @NonNull InputFieldsBinding buttonBar
        , @NonNull ButtonBinding toolbarInclude
        , @NonNull TextInputLayout breakLayout
        , @NonNull TextInputEditText breakInput
        , @NonNull LinearLayout chipGroup
        , @NonNull Chip firstChip
        , @NonNull Chip secondChip
        , @NonNull TextInputLayout endTimeLayout
        , @NonNull TextInputEditText endTimeInput
    ) {
        // The base constructor takes the count of observed fields a subclass will register; the
        // field assignments must follow it.
        super(_bindingComponent, _root, _localFieldCount);
        this.timePicker = timePicker;
        this.startTimeLayout = startTimeLayout;
        this.startTimeInput = startTimeInput;
        this.notesLayout = notesLayout;
        this.notesInput = notesInput;
        this.dateLayout = dateLayout;
        this.dateInput = dateInput;
        this.scrollContainer = scrollContainer;
        // buttonBar receives the InputFieldsBinding parameter and toolbarInclude the ButtonBinding
        // parameter, matching their declared types rather than their names.
        this.buttonBar = buttonBar;
        this.toolbarInclude = toolbarInclude;
        this.breakLayout = breakLayout;
        this.breakInput = breakInput;
        this.chipGroup = chipGroup;
        this.firstChip = firstChip;
        this.secondChip = secondChip;
        this.endTimeLayout = endTimeLayout;
        this.endTimeInput = endTimeInput;
    }
    /**
     * A concrete subclass must store the model and request a rebind, or fields bound to it keep
     * stale values.
     */
    public abstract void setViewModel(@Nullable TimeEntryViewModel ViewModel);
}
