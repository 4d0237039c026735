package app.timeentry

import app.base.BaseView
import app.selection.UserSelection
import app.ui.common.Presenter
import com.obvedex.projects.ui.widgets.TimePicker

/**
 * View half of the time entry screen; it is bound to a TimeEntryPresenter and also receives time
 * picker callbacks.
 */
interface TimeEntryView : Presenter<TimeEntryPresenter, TimeEntryState>, BaseView, TimePicker.Listener {
  fun showDatePicker(selection: UserSelection)
  fun render(state: TimeEntryState)
  fun hideDialog()
  fun refresh()
  fun hideProgress()
}
