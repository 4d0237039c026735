package app.timeentry

import app.overview2.TimeDisplayMode
import app.selection.UserSelection
import app.ui.common.Presenter
import com.obvedex.projects.ui.widgets.TimePicker
import org.threeten.bp.LocalDate
import selection2.ProjectSelection
import selection2.TaskSelection

/**
 * The presenter half of the add time entry screen, as its fragment calls it; it is bound to a
 * [TimeEntryPresenter] screen and also receives time picker callbacks.
 */
interface TimeEntryView : Presenter<TimeEntryPresenter, TimeEntryState>, TimePicker.TimeChangeListener {
  fun showDatePicker(selection: UserSelection)
  fun render(state: TimeEntryState)
  fun hideDialog()
  fun refresh()
  fun hideProgress()
  fun onDescriptionChanged(description: String)
  fun onProjectChanged(projectSelection: ProjectSelection)
  fun onViewResumed()
  fun onDateSelected(date: LocalDate)
  fun onEndTimeSet(hour: Int, minute: Int)
  fun onStartTimeSet(hour: Int, minute: Int)
  fun onDurationTypeChanged(type: TimeDisplayMode)
  fun onTaskSelected(taskSelection: TaskSelection)
  fun onSave()
}
