/*
 * Keeps a local invoice store in step with the remote invoice service and creates actual-cost,
 * deposit and estimated-cost invoices. Reads come straight from the local repository. Refreshes
 * and creations call the API first and write locally only after it succeeds. Each created invoice
 * is copied with the project id before it is stored. The estimated-cost path then runs optional
 * local steps, marking billable items as invoiced and closing the project, and emits the invoice
 * only after all of them complete.
 */
package app.projects

import app.datetime.syncStreams
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.updateSummary
import io.reactivex.functions.Function4
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import app.projects4.ExpenseRepository2
import app.projects4.ProjectRepository
import app.projects4.TaskRepository
import app.projects4.TimeEntryRepository
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import expense.charge.isChargeableExpense
import project.billing.InvoiceRepository
import project.billing.ProjectInvoiceService

class InvoiceManagerImpl(
    private val api: ProjectInvoiceService,
    private val db: InvoiceRepository,
    private val timeDb: TimeEntryRepository,
    private val taskDb: TaskRepository,
    private val expensesDb: ExpenseRepository2,
    private val projectDb: ProjectRepository
) : InvoiceDataSource {
    
    override fun observeInvoices(projectId: String): Flowable<List<Invoice>> {
        return db.getInvoicesForProject(projectId)
    }

    override fun observeInvoice(invoiceId: String): Flowable<Invoice> {
        return db.getInvoiceById(invoiceId)
    }

    /**
     * Invoices are matched by invoiceId alone. firstOrError turns the live local stream into one
     * snapshot, and it fails if that stream completes without emitting.
     */
    override fun refreshInvoices(projectId: String): Completable {
        return syncStreams(
                api.getProjectInvoices(projectId),
                db.getInvoicesForProject(projectId).firstOrError(),
                { o1: Invoice, o2: Invoice -> o1.invoiceId == o2.invoiceId },
                { old: List<Invoice> -> db.deleteInvoices(old) },
                { new: List<Invoice> -> db.addInvoices(new) })
    }

    override fun createInvoice(
            projectId: String,
            expenseIds: List<String>,
            timeEntryIds: List<String>,
            fixedPriceTaskIds: List<String>,
            depositAmountToApply: Double,
            lineItemGroupType: String,
            expenseLineItemGroupType: String,
            lineItemDescriptionAttributes: List<String>?,
    ): Single<Invoice> {
        // The local writes sit in doOnSuccess, so an API error leaves the store untouched. A write
        // that throws turns the Single into an error even though the remote invoice already
        // exists.
        return api
                .createActualCostInvoice(
                        projectId,
                        expenseIds,
                        timeEntryIds,
                        fixedPriceTaskIds,
                        depositAmountToApply,
                        lineItemGroupType,
                        expenseLineItemGroupType,
                        lineItemDescriptionAttributes
                )
                .doOnSuccess { invoice: Invoice ->
                    val projectInvoice: Invoice = invoice.copy(projectId = projectId)
                    // The invoice is stored before invoiceItems runs, which receives the stored
                    // copy's id together with the same id lists and deposit.
                    db.addInvoices(listOf(projectInvoice))
                    db.invoiceItems(
                            projectId,
                            expenseIds,
                            timeEntryIds,
                            fixedPriceTaskIds,
                            depositAmountToApply,
                            projectInvoice.invoiceId
                    )
                }
    }

    /**
     * This has the same API-then-cache shape as createInvoice, but for a single amount, and it
     * also records that amount through updateDraftAmount.
     */
    override fun createInvoiceForAmount(projectId: String, amount: Double): Single<Invoice> {
        return api
                .createDepositInvoice(projectId, amount)
                .doOnSuccess { invoice: Invoice ->
                    val projectInvoice: Invoice = invoice.copy(projectId = projectId)
                    db.addInvoices(listOf(projectInvoice))
                    db.updateDraftAmount(projectId, amount)
                }
    }

    /**
     * The two optional steps are built as Completables and become Completable.complete() when
     * their flag is false. Nothing runs until the returned Single is subscribed and the remote
     * invoice has been created and cached.
     */
    override fun createEstimateCost(arguments: InvoiceDataSource.CreateEstimateCostArguments): Single<Invoice> {
        // Marks chargeable expenses, fixed-price tasks and time entries of time-charged tasks as invoiced
        val updateExpensesAndTimeSteam: Completable = if (arguments.markAllAsInvoiced) {
            // Each source is cut to its first value, so zip combines one snapshot per repository.
            // If any source completes empty, the whole chain errors.
            Single.zip(
                projectDb.getProject(arguments.projectId).firstOrError(),
                expensesDb.getExpenses(arguments.projectId).firstOrError(),
                timeDb.getTimeEntriesForProject(arguments.projectId).firstOrError(),
                taskDb.observeTasks(arguments.projectId).firstOrError(),
                Function4 { project: Project, expenses: List<Expense>, time: List<TimeEntry>, tasks: List<Task> ->
                    ProjectData(project, expenses, time, tasks)
                }
            ).flatMapCompletable { projectData: ProjectData ->
                val updatedExpenses = projectData.expenses.map { expense ->
                    if (expense.isChargeableExpense() && !expense.isLinkedToInvoice && !expense.isAwaitingInvoice) {
                        // An expense is marked only if it is chargeable and neither linked to an
                        // invoice nor awaiting one. Every other expense is kept unchanged so the
                        // full list can be written back.
                        expense.copy(status = "INVOICED")
                    } else {
                        expense
                    }
                }

                val updatedTasks = projectData.tasks.map { task ->
                    if (task.chargeType == "FIXED" && !task.isInvoiced && !task.isInvoicedWithoutInvoiceId) {
                        task.copy(status = "INVOICED")
                    } else {
                        task
                    }
                }

                // Only entries of TIME-charged tasks are marked. With task A set to TIME and task
                // B set to FIXED, an uninvoiced entry on A becomes INVOICED, while an entry on B
                // keeps its status because B is handled by the task rule above.
                val timeTaskIds = projectData
                    .tasks
                    .filter { task -> task.chargeType == "TIME" }
                    .map { task -> task.taskId }

                val updatedTime = projectData
                    .time
                    .map { timeEntry ->
                        if (timeTaskIds.contains(timeEntry.taskId) && !timeEntry.isInvoiced() && !timeEntry.isInvoicedWithoutInvoiceId()) {
                            timeEntry.copy(status = "INVOICED")
                        } else {
                            timeEntry
                        }
                    }

                // The writes run in this order: expenses, tasks, time entries, then syncProject.
                // Every item is written back, whether it was changed or not.
                io.reactivex.internal.operators.completable.CompletableFromAction {
                    expensesDb.insertExpenses(*updatedExpenses.toTypedArray())
                    taskDb.saveTasks(*updatedTasks.toTypedArray())
                    timeDb.saveTimeEntries(*updatedTime.toTypedArray())
                    db.syncProject(arguments.projectId)
                }
            }
        } else {
            Completable.complete()
        }

        // The current status is read first so that updateSummary gets both the old and the new
        // status, and it runs only after updateProjectState completes.
        val closeProjectStream: Completable = if (arguments.closeProject) {
            projectDb.getProject(arguments.projectId)
                .firstOrError().flatMapCompletable { project ->
                    projectDb.updateProjectState(arguments.projectId, Project.ProjectStatus.CLOSED.apiRef).andThen(
                        updateSummary(projectDb, Project.ProjectStatus.fromApiRef(project.status), Project.ProjectStatus.CLOSED)
                    )
                }
        } else {
            Completable.complete()
        }

        // Once the API succeeds, the steps run in sequence: cache the invoice, then revertInvoice,
        // then marking, then closing. A failure in any of them fails the returned Single.
        return api
            .createEstimatedCostInvoice(
                arguments.projectId,
                arguments.amount,
                arguments.depositToApply,
                arguments.markAllAsInvoiced,
                arguments.closeProject
            )
            .flatMap { invoice: Invoice ->
                Completable.fromAction {
                    val projectInvoice: Invoice = invoice.copy(projectId = arguments.projectId)
                    db.addInvoices(listOf(projectInvoice))
                    db.revertInvoice(arguments.projectId, invoice, arguments.depositToApply)
                }.andThen(updateExpensesAndTimeSteam)
                    .andThen(closeProjectStream)
                    .andThen(Single.just(invoice))
            }
    }
}
