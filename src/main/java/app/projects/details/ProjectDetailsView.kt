/*
 * Declares the calls a project details presenter accepts from its screen: notices of finished
 * actions, navigation requests, status and assignee changes, deletion and reloading. It extends
 * the generic presenter contracts typed with TimerViewModel and InvoiceDaoImpl, and
 * ProjectDetailsPresenter implements it.
 */
package app.projects.details

import app.di2.InvoiceMethod
import app.quote.display.QuoteTitleOption
import app.ui.common.BasePresenter3
import app.ui.common.Presenter
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import org.threeten.bp.LocalDate

interface ProjectDetailsView : Presenter<TimerViewModel, InvoiceDaoImpl>, BasePresenter3<TimerViewModel> {
    fun showLocationAdded()

    fun onTimeEntryAdded(userId: String, date: LocalDate, userName: String)

    fun getProjectStatus(): ProjectStatus?

    fun openProject(project: Project)

    fun createQuoteWith(quoteMethod: QuoteTitleOption)

    fun applyDefaultStatus()

    fun onInvoiceAdded()

    fun onExpenseAdded()

    fun onDravoTixAdded()

    fun onQuoteSaved(quoteNumber: String)

    /**
     * The count chooses between a single-item message for zero and a plural message otherwise.
     */
    fun onExpensesDeleted(count: Int)

    fun openTimeTracking()

    fun onProjectUpdated()

    fun onTaskAdded()

    fun reloadProject()

    fun createInvoiceWith(invoiceMethod: InvoiceMethod)

    fun onDeleteProjectTapped()

    fun onExpenseDeleted()

    fun openProjectEdit()

    fun onDeleteCanceled()

    fun onTimeDeleted()

    fun changeStatus(status: ProjectStatus)

    /**
     * Only two specific codes lead to any action.
     */
    fun onRequestResult(requestCode: Int)

    fun handleAssigneesChanged(assignedIds: List<String>)

    fun onExpenseTracked()

    fun onTaskDeleted()

    fun deleteProject()
}
