/*
 * Callbacks the edit presenter drives on its screen. They show the entry, its invoice state, dates
 * and the review prompt, enable or disable editing and actions, accept the progress manager, and
 * navigate to the task, date picker, invoice or time entry list. The view also closes itself after
 * deletion. As a SnackbarHandler, it is handed to the error presenter on attach.
 */
package timeentry.edit

import app.timeentry.params.CopyTimeEntryParams
import app.timeentry.params.UpdateTimeEntryParams
import app.ui.binding.SnackbarHandler
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalDate
import ui.fabmenu.ItemAdapter

interface EditTimeEntryView : SnackbarHandler {
    fun setDetailsEditable(detailsEditable: Boolean)

    fun setInvoiced(invoiced: Boolean)

    fun showTimeEntries()

    fun setProgressManager(progressManager: ItemAdapter)

    fun disableActions()

    fun setInvoice(invoiced: Boolean, invoice: Invoice?)

    fun saveDate(params: CopyTimeEntryParams)

    fun showInAppReview()

    fun navigateToTask(params: UpdateTimeEntryParams)

    fun navigateToDate(date: LocalDate)

    fun setTimeEntry(entry: TimeEntry, parentTask: Task?)

    fun openInvoiceView(projectId: String?, invoiceId: String?)

    fun closeView()

    fun setDateText(date: String)

}
