package app.timeentry

import app.base.BasePresenter
import app.selection.UserSelection
import app.ui2.LoadingStateListener
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

/**
 * Presenter for the time entry screen, driving TimeEntryState and also hearing loading state
 * changes.
 */
interface TimeEntryPresenter : BasePresenter<TimeEntryState>, LoadingStateListener {
  fun toggleTimer(isRunning: Boolean)
  /**
   * Applies a true or false value to the field named by the given selection.
   */
  fun updateEntry(field: UserSelection, value: Boolean)
  fun deleteEntry()
  fun saveEntry(timeEntry: TimeEntry)
  fun setClient(client: String)
  fun filterProjects(query: String)
  fun setNote(note: String)
  fun searchTasks(query: String)
}
