/*
 * Declares the operations of the copy-time-entry screen: the shared time-entry form callbacks and
 * time-picker changes, plus client lookup, loading and user selection.
 */
package app.timeentry.state

import app.selection.UserSelection
import app.timeentry.form.TimeEntryFormPresenter
import app.ui.common.Presenter
import com.obvedex.projects.ui.widgets.TimePicker

/**
 * Presenter interface for Copy time entry page.
 */
interface CopyTimeEntryPresenter :
    Presenter<CopyTimeEntryView, TimeEntryState>, TimeEntryFormPresenter, TimePicker.TimeChangeListener {
    fun onClientRequested()
    fun onSave()
    fun onUserSelected(userSelection: UserSelection)
}
