/*
 * The presenter pushes project state through the set calls, reports results and errors through the
 * show calls, and navigates through the open calls. An open call takes a project id where the next
 * screen needs one. Snackbar messages come through the inherited SnackbarHandler.
 */
package app.projects.details

import app.di2.InvoiceMethod
import details.ProjectTabs.Tab as ProjectDetailsTab
import app.quote.display.QuoteTitleOption
import app.ui.binding.SnackbarHandler
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import ui.fabmenu.FabMenuController.ChildFab
import ui.fabmenu.ItemAdapter

/**
 * The project details screen as [ProjectDetailsPresenter] drives it: the project, its tabs and FAB
 * actions, messages, and the screens it opens.
 */
interface TimerViewModel : SnackbarHandler {
    /**
     * The view binds the presenter's ItemAdapter progress handle here.
     */
    fun bindProgress(progressManager: ItemAdapter)
    fun setProject(project: Project)
    /**
     * Both lists allow null entries, so the view has to cope with null tabs and null actions.
     */
    fun setTabs(tabs: List<ProjectDetailsTab?>)
    fun setActions(actions: List<ChildFab?>)
    fun setStatus(status: ProjectStatus)
    fun setEditEnabled(enabled: Boolean)
    fun setAddEnabled(enabled: Boolean)
    fun setTrackEnabled(enabled: Boolean)
    fun showMessage(message: String)
    fun showToast(message: String, duration: Int)
    fun showLoadError()
    fun showInAppReview()
    fun showDeleteConfirmation()
    fun showDeleteFailed()
    fun showLocationOnboarding()
    fun hideAssignProgress()
    fun refreshProject()
    fun closeProject()
    fun openProject(project: Project)
    fun openProjectEdit(projectId: String)
    fun openAssign(projectId: String)
    fun openTime()
    fun openTimeTrackingScreen()
    fun openTasks()
    fun openExpenses()
    fun openLocations()
    fun openInvoices(projectId: String)
    /**
     * The creation screens get the chosen InvoiceMethod or QuoteTitleOption together with the
     * project id.
     */
    fun openInvoiceCreation(projectId: String, invoiceMethod: InvoiceMethod)
    fun openQuotes(projectId: String)
    fun openQuoteCreation(projectId: String, quoteMethod: QuoteTitleOption)
}
