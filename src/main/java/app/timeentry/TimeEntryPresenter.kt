package app.timeentry

import app.overview2.TimeDisplayMode
import app.selection.UserSelection
import app.ui.binding.SnackbarHandler
import app.ui2.LoadingStateListener
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalTime
import ui.fabmenu.ItemAdapter

/**
 * The screen half of the add time entry screen, as its presenter drives it with the
 * TimeEntryState; it also hears loading state changes and shows error snackbars.
 */
interface TimeEntryPresenter : LoadingStateListener, SnackbarHandler {
  fun toggleTimer(isRunning: Boolean)
  /**
   * Shows the selected user; the flag tells whether it is the logged-in user.
   */
  fun updateEntry(field: UserSelection, value: Boolean)
  fun deleteEntry()
  fun saveEntry(timeEntry: TimeEntry)
  fun setClient(client: String)
  fun filterProjects(query: String)
  fun setNote(note: String?)
  fun searchTasks(query: String)
  fun setDate(date: String)
  fun setTaskName(taskName: String?)
  fun setValid(isValid: Boolean)
  fun setStartEndVisible(visible: Boolean)
  fun setHoursVisible(visible: Boolean)
  fun setTimePickerTime(minutes: Int)
  fun showDuration(minutes: Int)
  fun showStartTime(time: LocalTime)
  fun showEndTime(time: LocalTime)
  fun showTimeDisplayMode(mode: TimeDisplayMode)
  fun setupFabMenu(adapter: ItemAdapter)
}
