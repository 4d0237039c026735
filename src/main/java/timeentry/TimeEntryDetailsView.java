/*
 * Declares the display side of a time-entry details screen: setters for notes, billable flag,
 * hours, minutes, lock state, date text and display model, plus progress and snackbar roles from
 * its parents.
 */
package timeentry;

import app.lifecycle.ProgressView;
import app.overview2.TimeDisplayMode;
import app.ui.binding.SnackbarHandler;
import org.threeten.bp.LocalTime;
import ui.fabmenu.ItemAdapter;

public interface TimeEntryDetailsView<S> extends ProgressView, SnackbarHandler {

    void showTaskName(LocalTime time);

    void showProjectName(LocalTime time);

    void setNotes(String notes);

    void setBillable(boolean billable);

    void setHours(int hours);

    void setLocked(boolean locked);

    void bindState(ItemAdapter state);

    void setDateText(String string);

    void setMinutes(int minutes);

    void setTaskModel(TimeDisplayMode timeEntryDisplayModel);
}
