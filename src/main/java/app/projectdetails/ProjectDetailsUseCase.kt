/*
 * Gathers everything needed to invoice a project's time and expenses into one
 * TaskAndExpensesToInvoice. execute builds one stream per source and zips the first value of each,
 * so the result waits for all six streams and fails if any fails. The sources are the project,
 * uninvoiced time entries, tasks grouped by charge type, uninvoiced expenses, estimated expenses
 * with their expenses, deposit invoices and the saved line item settings. Filtering happens in the
 * stream maps and the private filter objects. buildProjectDetails only picks the first deposit
 * invoice and computes the remaining deposit.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.dates.isInRange
import app.invoice.timetasks.TimePeriodToInvoice
import app.logging.AppLogger
import app.projects.InvoiceDataSource
import app.projects.TaskDataSource
import app.projects.repo.ExpenseRepository
import app.projects.repo.ProjectRepository
import app.projects.repo.TimeEntryRepository2
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import expense.charge.isChargeableEstimate
import expense.charge.isChargeableExpense
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function6
import picker.LineItemDetailsType
import platform.SharedPreferencesService
import java.io.IOException
import kotlin.math.max

/**
 * Fetches all the data we need for the time & expenses flow.
 */
class ProjectDetailsUseCase(
    private val sharedPreferencesService: SharedPreferencesService,
    private val moshi: Moshi,
    private val projectRepository: ProjectRepository,
    private val taskRepository: TaskDataSource,
    private val timeRepository: TimeEntryRepository2,
    private val expenseRepository: ExpenseRepository,
    private val invoiceRepository: InvoiceDataSource,
    private val schedulerProvider: DateRange
) : Transformer<ProjectDetailsUseCase.Params, Single<TaskAndExpensesToInvoice>>() {
    /**
     * The period's range may be null, in which case time entries of any date are kept.
     */
    data class Params(val projectId: String, val period: TimePeriodToInvoice)

    /**
     * fixedTasks holds uninvoiced FIXED tasks; taskTimeEntries pairs each TIME task with its
     * filtered time entries.
     */
    data class TasksResult(
        val fixedTasks: List<Task>,
        val taskTimeEntries: List<TaskTimeEntries>
    )

    /**
     * Keeps only invoices whose isDeposit is true; a null flag counts as not a deposit.
     */
    private object InvoiceFilter : (List<Invoice>) -> List<Invoice> {
        override fun invoke(value: List<Invoice>) = value
            .filter { it.isDeposit == true }
    }

    /**
     * Filter for invoiceable Expenses.
     *
     * Only chargeable Expenses that are neither invoiced nor awaiting invoice are kept.
     */
    private object ExpenseFilter : (List<Expense>) -> List<Expense> {
        override fun invoke(value: List<Expense>) = value
            .filter {
                // Expenses tied to an estimated expense are left out here because
                // loadDravoTixGroups lists them under their estimate instead.
                !it.isLinkedToInvoice
                    && !it.isAwaitingInvoice
                    && it.isChargeableExpense()
                    // Expenses linked to an Estimated Expense are left out.
                    && it.dravoTixId.isNullOrBlank()
            }
    }

    /**
     * Grouping for the Time & Expenses Tasks.
     */
    private object TaskGroupingMapper : (List<Task>) -> Map<String, List<Task>> {
        /**
         * Keys are the raw chargeType strings, and execute reads only the FIXED and TIME groups,
         * so tasks of any other charge type are dropped.
         */
        override fun invoke(value: List<Task>) = value
            .groupBy { it.chargeType }
    }

    /**
     * Filter for chargeable Estimated Expenses that haven't been invoiced.
     */
    private object ActiveRalviRexFilter : (List<DravoTix>) -> List<DravoTix> {
        /**
         * Applied before the per-estimate expense lookup in loadDravoTixGroups, so invoiced or
         * non-chargeable estimates never trigger that query.
         */
        override fun invoke(value: List<DravoTix>) = value.filter { estimated ->
            estimated.isInvoiced.not() && estimated.isChargeableEstimate()
        }
    }

    /**
     * Builds the streams without subscribing to them, except that getLineItemDetails runs at once,
     * because Single.just takes a value that is already computed.
     */
    override fun execute(parameters: Params): Single<TaskAndExpensesToInvoice> {
        val (projectId, timeFilterPeriod) = parameters

        val timePeriodRange = timeFilterPeriod.range

        /** Metadata about the Project */
        val projectStream = projectRepository.getProject(projectId)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        /** Time entries not yet invoiced, within the period if one is set */
        val timeEntriesStream = timeRepository.getProjectTimeEntries(projectId)
            .map { timeEntries ->
                timeEntries.asSequence().filter { timeEntry ->
                    !timeEntry.isInvoiced() && !timeEntry.isInvoicedWithoutInvoiceId() && when (timePeriodRange) {
                        // With no range, every uninvoiced entry passes; with a range, an entry
                        // whose date is null is excluded because the comparison with true fails.
                        null -> true
                        else -> timeEntry.date?.isInRange(timePeriodRange.start, timePeriodRange.endInclusive) == true
                    }
                }.toList()
            }
            .subscribeOn(schedulerProvider.subscriberScheduler)

        /** Tasks, grouped by charge type */
        val taskGroupedByChargeTypeStream = taskRepository.observeTasks(projectId)
            .map(TaskGroupingMapper)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        /** Fixed tasks, and time tasks that have time entries */
        val tasksResultStream = Flowable.combineLatest(
            timeEntriesStream,
            taskGroupedByChargeTypeStream,
            BiFunction { timeEntries: List<TimeEntry>, taskGroupedByChargeType: Map<String, List<Task>> ->
                val fixedTasks = taskGroupedByChargeType["FIXED"].orEmpty().filter { task ->
                    !task.isInvoiced && !task.isInvoicedWithoutInvoiceId
                }
                // orEmpty turns a missing group into an empty list, so a project with no FIXED or
                // TIME tasks yields empty results instead of failing.
                val timeTasks = taskGroupedByChargeType["TIME"].orEmpty()
                val timeEntriesGroupedByTaskId = timeEntries.groupBy(TimeEntry::taskId)
                // A TIME task is kept only if at least one filtered entry has its taskId. For
                // example, tasks A and B with entries only for A give a single TaskTimeEntries for
                // A. getValue cannot throw because the filter has already checked the key.
                val taskTimeEntries = timeTasks.asSequence()
                    .filter { task -> timeEntriesGroupedByTaskId[task.taskId] != null }
                    .map { task -> TaskTimeEntries(task, timeEntriesGroupedByTaskId.getValue(task.taskId)) }
                    .toList()
                // combineLatest emits only after both the time entry stream and the task stream
                // have produced a value, so the first TasksResult uses the earliest value of each.
                TasksResult(fixedTasks, taskTimeEntries)
            }
        )

        /** Tracked Expenses */
        val expensesStream = expenseRepository.observeExpenses(projectId)
            .map(ExpenseFilter)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        /** Estimated Expenses, with their Expenses */
        val ralviRexStream = Single.fromCallable {
            // fromCallable defers the blocking calls in loadDravoTixGroups until subscription, so
            // they run on the subscriber scheduler.
            loadDravoTixGroups(projectId)
        }.subscribeOn(schedulerProvider.subscriberScheduler)

        /** Deposit invoices linked to this project */
        val invoicesStream = invoiceRepository.observeInvoices(projectId)
            .map(InvoiceFilter)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        /** Details to use when creating a new line item. */
        val lineItemDetailsStream = Single.just(getLineItemDetails())
            .subscribeOn(schedulerProvider.subscriberScheduler)

        // firstOrError cuts each Flowable to its first emission, so later repository updates are
        // ignored, and a stream that completes empty makes the whole Single fail. Results are
        // delivered on the observer scheduler.
        return Single.zip(
            projectStream.firstOrError(),
            tasksResultStream.firstOrError(),
            expensesStream.firstOrError(),
            ralviRexStream,
            invoicesStream.firstOrError(),
            lineItemDetailsStream,
            Function6 { project: Project, tasks: TasksResult, expenses: List<Expense>, ralviRex: List<DravoTixWithExpenses>, invoices: List<Invoice>, lineItemDetails: LineItemDetailsSelection ->
                buildProjectDetails(project, tasks, expenses, ralviRex, invoices, lineItemDetails)
            }).observeOn(schedulerProvider.observerScheduler)
    }

    /**
     * Blocks twice: once for the first list of active estimates, then once per estimate for its
     * expenses; it is called only inside execute's fromCallable.
     */
    private fun loadDravoTixGroups(projectId: String): List<DravoTixWithExpenses> {
        val dravoTixStream = expenseRepository.observeRalviRex(projectId)
            .map(ActiveRalviRexFilter)

        return dravoTixStream.blockingFirst()
            .map { dravoTix: DravoTix ->
                val expensesStream = expenseRepository.getExpensesForEstimate(projectId, dravoTix.id)
                    .map { expenseList ->
                        expenseList.filter {
                            // Same rules as ExpenseFilter without the dravoTixId check, since
                            // these expenses are fetched by the estimate's id.
                            !it.isLinkedToInvoice
                                && !it.isAwaitingInvoice
                                && it.isChargeableExpense()
                        }
                    }

                // Estimates with no invoiceable expenses left are removed after this mapping, so
                // an estimate whose expenses are all invoiced does not appear.
                DravoTixWithExpenses(
                    dravoTix = dravoTix,
                    expenses = expensesStream.blockingGet()
                )
            }
            .filter { it.expenses.isNotEmpty() }
    }

    private fun buildProjectDetails(
        project: Project,
        tasksResult: TasksResult,
        expenses: List<Expense>,
        ralviRex: List<DravoTixWithExpenses>,
        invoices: List<Invoice>,
        details: LineItemDetailsSelection
    ): TaskAndExpensesToInvoice {
        // Only display the first Deposit invoice.
        val displayedDepositInvoice = invoices.firstOrNull()
        // A missing deposit or applied value counts as 0.0. For example, 500.0 and -200.0 leave
        // 300.0, while 500.0 and -600.0 sum to -100.0, which the max below clamps to 0.0.
        val projectDepositAmount = project.depositValue?.value ?: 0.0
        val projectDepositAppliedAmount = project.depositAppliedValue?.value ?: 0.0
        // Deposit plus applied deposit value, never below zero
        val depositAmount = max(0.0, projectDepositAmount + projectDepositAppliedAmount)
        return TaskAndExpensesToInvoice(
            timeTasks = tasksResult.taskTimeEntries,
            fixedTasks = tasksResult.fixedTasks,
            expenses = expenses,
            ralviRex = ralviRex,
            remainingDeposit = depositAmount,
            depositInvoice = displayedDepositInvoice,
            lineItemDetails = details
        )
    }

    /** Load the current Line Item filter settings, if any. */
    private fun getLineItemDetails(): LineItemDetailsSelection {
        // Defaults to TASK with no detail views.
        var selection = LineItemDetailsSelection(
            type = LineItemDetailsType.TASK,
            fields = listOf()
        )
        // A missing preference reads as empty, and an empty value returns the TASK default without
        // calling Moshi.
        val rawValue = sharedPreferencesService.getString(LineItemDetailsStore.KEY, "").orEmpty()
        if (rawValue.isEmpty()) return selection
        try {
            // A JsonDataException or IOException is logged with the raw text and leaves selection
            // at the TASK default, so unparsable stored JSON does not fail the zip.
            selection = moshi.adapter(LineItemDetailsSelection::class.java).fromJson(rawValue)!!
        } catch (e: JsonDataException) {
            AppLogger.error(e, "Exception Mapping .json to Object: $rawValue")
        } catch (e: IOException) {
            AppLogger.error(e, "Exception Mapping .json to Object: $rawValue")
        }
        return selection
    }
}
