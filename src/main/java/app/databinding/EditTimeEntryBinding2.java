/*
 * Holds typed references to every view of a time-entry edit form, together with the view model
 * that the layout binds against. Subclasses pass all views in through the constructor and must
 * implement setViewModel. Callers then reach the start, end, duration, note and tag inputs, the
 * billable chips and the time picker directly, without view lookups. summaryView is itself a
 * binding, so the form's summary part exposes its own typed view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.timeentry.TimeEntryViewModel;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.ui.widgets.TimePicker;

/**
 * Abstract because the layout-specific wiring, including how setViewModel stores the model and
 * refreshes views, belongs to a concrete subclass.
 */
public abstract class EditTimeEntryBinding2 extends ViewDataBinding {

    public final LinearLayout containerLayout;
    public final TimePicker timePicker;
    public final TextInputLayout startTimeLayout;
    public final TextInputEditText startTimeInput;
    public final TextInputLayout endTimeLayout;
    public final TextInputEditText endTimeInput;
    public final ProgressBar progressBar;
    public final TextInputLayout noteLayout;
    public final TextInputEditText noteInput;
    public final FrameLayout contentContainer;
    public final NestedScrollView scrollView;
    public final InputFieldsBinding summaryView;
    public final TextInputLayout durationLayout;
    public final TextInputEditText durationInput;
    public final LinearLayout tagsContainer;
    public final Chip billableChip;
    public final Chip nonBillableChip;
    public final TextInputLayout tagLayout;
    public final TextInputEditText tagInput;
    /**
     * Model the layout expressions read; it stays null until setViewModel is called.
     */
    protected TimeEntryViewModel mViewModel;

    /**
     * Some parameter names differ from the fields they fill: inputTimePicker, timeLayout,
     * timeInput, loadingView and timeEntryScroll. Code outside the constructor sees only the field
     * names.
     */
    protected EditTimeEntryBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout containerLayout, TimePicker inputTimePicker, TextInputLayout startTimeLayout
        , TextInputEditText startTimeInput, TextInputLayout timeLayout, TextInputEditText timeInput
        , ProgressBar loadingView, TextInputLayout noteLayout, TextInputEditText noteInput
        , FrameLayout contentContainer, NestedScrollView timeEntryScroll
        , InputFieldsBinding summaryView
        , TextInputLayout durationLayout, TextInputEditText durationInput
        , LinearLayout tagsContainer, Chip billableChip, Chip nonBillableChip
        , TextInputLayout tagLayout, TextInputEditText tagInput
    ) {
        // _localFieldCount tells ViewDataBinding how many observable objects this binding tracks.
        // It must run first, because the final view fields are assigned after the base is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.timePicker = inputTimePicker;
        this.startTimeLayout = startTimeLayout;
        this.startTimeInput = startTimeInput;
        // The timeLayout and timeInput parameters become endTimeLayout and endTimeInput, so the
        // end-time field is the one passed in that position.
        this.endTimeLayout = timeLayout;
        this.endTimeInput = timeInput;
        this.progressBar = loadingView;
        this.noteLayout = noteLayout;
        this.noteInput = noteInput;
        this.contentContainer = contentContainer;
        this.scrollView = timeEntryScroll;
        this.summaryView = summaryView;
        this.durationLayout = durationLayout;
        this.durationInput = durationInput;
        this.tagsContainer = tagsContainer;
        this.billableChip = billableChip;
        this.nonBillableChip = nonBillableChip;
        this.tagLayout = tagLayout;
        this.tagInput = tagInput;
    }
    /**
     * Callers set the model through this method; the field itself is protected.
     */
    public abstract void setViewModel(TimeEntryViewModel viewModel);
}
