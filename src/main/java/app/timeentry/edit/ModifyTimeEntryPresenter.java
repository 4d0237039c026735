package app.timeentry.edit;

import com.obvedex.projects.ui.widgets.TimePicker;

import app.ui.common.Presenter;

import entryform.StatefulPresenter;

public interface ModifyTimeEntryPresenter extends Presenter<ModifyTimeEntryView, TimeEntryEditState>, StatefulPresenter, TimePicker.ModifyTimeEntryPickersListener {

    /**
     * Called on every resume; the implementation fetches only when no original entry is held yet.
     */
    void load();

}
