package app.timeentry.edit;

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;

import app.ui.binding.SnackbarHandler;

import app.ui2.LoadingStateListener;

import ui.fabmenu.ItemAdapter;

import entryform.BaseView;

import selection2.ProjectSelection;

public interface ModifyTimeEntryView extends BaseView<TimeEntryEditState>, SnackbarHandler, LoadingStateListener {

    void showReturnedEntry(TimeEntry returnedEntry);

    void showDescription(String description);

    void showProject(ProjectSelection projectSelection);

    /**
     * Receives the handle the presenter later starts and cancels around the fetch.
     */
    void showDatePicker(ItemAdapter requestHandle);

}
