/*
 * Combines the current user's settings with a project's tasks and invoices, all subscribed on the
 * io scheduler. Every combined emission rebuilds a map from invoice id to invoice number. The map
 * covers only invoices that some task references and that have a number, so it is ready for
 * labelling invoiced tasks.
 */
package app.projectdetails

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import app.datetime.Transformer
import permissions.UserPermissions
import app.projects.InvoiceDataSource
import app.projects.TaskDataSource
import app.projects2.UserDataSource
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import javax.inject.Inject

/**
 * Gets the user's permissions and the [Task] list of the given project,
 * together with the number of each [Invoice] those tasks were invoiced on, keyed by invoice id.
 */
class TaskInvoicesUseCase @Inject constructor(
    private val userDataService: UserDataSource,
    private val tasksRepository: TaskDataSource,
    private val invoiceRepository: InvoiceDataSource
) : Transformer<String, Flowable<GetAllTasksResult>>() {

    override fun execute(parameters: String): Flowable<GetAllTasksResult> {

        val permissions = userDataService
            .getUserSettings()
            .subscribeOn(Schedulers.io())

        val tasks = tasksRepository
            .observeTasks(parameters)
            .subscribeOn(Schedulers.io())

        val invoices = invoiceRepository
            .observeInvoices(parameters)
            .subscribeOn(Schedulers.io())

        // The first result waits for all three sources. Afterwards any new tasks or invoices
        // rebuild the whole map.
        return Flowable.combineLatest(
            permissions,
            tasks,
            invoices,
            { permissions, tasks, invoices ->
                combineTasksInvoices(permissions, tasks, invoices)
            }
        )
    }

    private fun combineTasksInvoices(permissions: UserPermissions, tasks: List<Task>, invoices: List<Invoice>): GetAllTasksResult {
        // A hash set gives constant-time lookups below. Repeated ids collapse, and uninvoiced
        // tasks may add a null id.
        val taskInvoiceIds = tasks.map {it.invoiceId}.toHashSet()
        val matchingInvoices = invoices.filter { taskInvoiceIds.contains(it.invoiceId) }
        // Invoices without a number are dropped, and toMap keeps the last of any duplicate ids.
        // For example, tasks referencing a and b with invoices a(12), b(no number) and c(7) give
        // {a=12}.
        val invoiceIdToNumberMap = matchingInvoices.mapNotNull { invoice -> invoice.number?.let { invoice.invoiceId to it } }.toMap()
        return GetAllTasksResult(permissions, tasks, invoiceIdToNumberMap)
    }
}
