/*
 * Defines what the edit fragment calls on its presenter: the init, load and submit steps, plus one
 * handler per form input. Through TimeChangeListener, the presenter also receives time picker
 * changes directly.
 */
package app.timeentry.edit;

import com.obvedex.projects.ui.widgets.TimePicker;

import app.overview2.TimeDisplayMode;
import app.ui.common.Presenter;

import org.threeten.bp.LocalDate;

import selection2.ProjectSelection;
import selection2.TaskSelection;

public interface ModifyTimeEntryPresenter extends Presenter<ModifyTimeEntryView, TimeEntryEditState>, TimePicker.TimeChangeListener {

    void load();

    /**
     * Called once the view is attached: binds the progress handles and checks the form.
     */
    void init();

    void submit();

    void onModeChanged(TimeDisplayMode timeEntryMode);

    /**
     * The hour and minute come from the platform time picker. The implementation builds a
     * LocalTime from them, which rejects values outside 0–23 and 0–59.
     */
    void onStartTimeChanged(int hour, int minute);

    void onEndTimeChanged(int hour, int minute);

    void onDateSelected(LocalDate date);

    void onProjectSelected(ProjectSelection selection);

    void onTaskSelected(TaskSelection selection);

    void onDescriptionChanged(String description);

}
