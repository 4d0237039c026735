/*
 * Contract for the presenter of the time entry edit screen, bound to EditTimeEntryView and
 * EditTimeEntryState. The project and time entry ids are set first, and fetchData then loads the
 * entry. The other methods turn view events into navigation, date changes, invoice toggling and
 * deletion, and format dates and durations for display.
 */
package timeentry.edit

import app.ui.common.Presenter
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalDate

interface EditTimeEntryPresenter : Presenter<EditTimeEntryView, EditTimeEntryState> {

    fun formatDate(date: LocalDate): String

    fun markInvoiced()

    fun openTaskDetails()

    fun openInvoice()

    fun getAvailableActions(timeEntry: TimeEntry, parentTask: Task?): Set<EditTimeEntryAction>

    fun onDateSelected(selectedDate: LocalDate)

    fun fetchData()

    fun onAddTimeEntry()

    fun setProjectId(projectId: String)

    fun formatMinutes(timeInMinutes: Int): String

    fun openEntryDate()

    fun updateDate(selectedDate: LocalDate)

    fun setTimeEntryId(timeEntryId: String)

    fun deleteTimeEntry()

}
