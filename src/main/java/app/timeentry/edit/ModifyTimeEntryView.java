/*
 * Lists what the presenter can ask of the edit screen: show the entry's values, toggle submit and
 * mode, bind the two progress handles, and return the saved entry. ModifyTimeEntryPresenterImpl
 * calls these during renderView and in response to input.
 */
package app.timeentry.edit;

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;

import app.overview2.TimeDisplayMode;
import app.ui.binding.SnackbarHandler;

import app.ui2.LoadingStateListener;

import org.threeten.bp.LocalTime;

import ui.fabmenu.ItemAdapter;

import selection2.ProjectSelection;

public interface ModifyTimeEntryView extends SnackbarHandler, LoadingStateListener {

    void showReturnedEntry(TimeEntry returnedEntry);

    void showDescription(String description);

    void showProject(ProjectSelection projectSelection);

    /**
     * Receives the handle the presenter starts around the fetch; doOnDispose cancels it.
     */
    void showDatePicker(ItemAdapter requestHandle);

    /**
     * Receives the handle the presenter starts and stops around the save.
     */
    void bindTimeEntryRequest(ItemAdapter requestHandle);

    void setSubmitEnabled(boolean enabled);

    /**
     * Takes the durationHours value, which the presenter stores from the picker's displayMinutes.
     */
    void setTimePickerTime(int duration);

    void showDuration(int durationStartEnd);

    void setMode(TimeDisplayMode timeEntryMode);

    void showStartTime(LocalTime startTime);

    void showEndTime(LocalTime endTime);

    void showProjectName(String projName);

    /**
     * The presenter calls this with the formatted date label.
     */
    void showProjectNameError(String projName);

    void setLoading(boolean loading);

    void setValid(boolean isValid);

}
