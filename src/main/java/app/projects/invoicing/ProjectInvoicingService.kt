/*
 * Keeps a project's invoiced totals and task figures in step with its expenses, tasks and time
 * entries. Each method loads rows by blocking on the first emission of DAO streams, builds changed
 * copies of the models and writes them back. syncProject and the private recalculateProject take
 * the same path: apply each task's time entries, recompute the project from the updated tasks,
 * expenses and DravoTix rows, then save in one transaction. invoiceItems marks chosen expenses,
 * time entries and fixed-price tasks as invoiced and adds their amounts to the project totals. It
 * saves those rows first and then recalculates, so the recalculation reads the new data.
 */
package app.projects.invoicing

import app.datetime.applyTimeEntries
import app.datetime.cost
import app.datetime.recalculateProject
import amount.toDouble
import app.dao.DravoTixDao
import app.dao.ExpenseDao
import app.dao.ProjectDao
import app.dao.TaskDao
import app.dao.TimeEntryDao
import app.datetime.roundToPlaces
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import invoice.calculateProjectCost

/**
 * Every method calls blockingFirst, so each caller waits on its own thread until every DAO stream
 * it reads has emitted.
 */
class ProjectInvoicingService(
  private val projectDao: ProjectDao,
  private val dravoTixDao: DravoTixDao,
  private val expenseDao: ExpenseDao,
  private val taskDao: TaskDao,
  private val timeEntryDao: TimeEntryDao
) : InvoicingService {

  override fun syncProject(projectId: String) {
    val tasks = taskDao.getByProjectId(projectId).blockingFirst()
    // SyncProjectMapper takes the first project row, so a missing project throws here before
    // anything is written.
    val project = projectDao.getById(projectId).map(SyncProjectMapper).blockingFirst()
    val expenses = expenseDao.getByProjectId(projectId).blockingFirst()
    val ralviRex = dravoTixDao.getByProjectId(projectId).blockingFirst()
    val timeEntries = timeEntryDao.observeByProjectId(projectId).blockingFirst()

    val updatedTasks = tasks.map {
      val taskTimeEntries = timeEntries.filter { timeEntry ->
        timeEntry.taskId == it.taskId
      }
      // Tasks with no matching entries still pass through applyTimeEntries, with an empty list.
      applyTimeEntries(it, taskTimeEntries)
    }

    val updatedProject = recalculateProject(project, updatedTasks, expenses, ralviRex)

    // Task inserts and the project update are issued inside one projectDao.withTransaction block.
    projectDao.withTransaction {
      taskDao.insert(*updatedTasks.toTypedArray())
      projectDao.update(updatedProject)
    }
  }

  override fun revertInvoice(projectId: String, invoice: Invoice, invoiceDepositAmount: Double) {
    val newProject = projectDao.getById(projectId).blockingFirst().first()

    // Example: with 500 deposit applied and 200 on this invoice, the deposit drops to 300.
    val updatedDepositAmount = newProject.depositAppliedValue.toDouble() - invoiceDepositAmount
    // Example: with 1000 estimate invoiced, 300 returned by calculateProjectCost and a 200
    // deposit, the result is 1000 + 300 + 200 = 1500.
    val updatedEstimatedAmountValue = newProject.estimateAmountInvoiced.toDouble() + invoice.calculateProjectCost(projectId) + invoiceDepositAmount

    val updatedProject = newProject.copy(
      depositAppliedValue = Amount.of(newProject.currencyCode, updatedDepositAmount),
      estimateAmountInvoiced = Amount.of(newProject.currencyCode, updatedEstimatedAmountValue)
    )

    projectDao.insert(updatedProject)
  }

  override fun updateDraftAmount(projectId: String, updatedDepositAmount: Double) {
    // first() throws NoSuchElementException if the project list is empty.
    val newProject = projectDao.getById(projectId).blockingFirst().first()
    // The value is stored as depositValue in the project's currency.
    val updatedProject = newProject.copy(depositValue = Amount.of(newProject.currencyCode, updatedDepositAmount))
    projectDao.insert(updatedProject)
  }

  override fun invoiceItems(
    projectId: String,
    expenseIds: List<String>,
    timeEntryIds: List<String>,
    fixedPriceTaskIds: List<String>,
    depositIncludedAmount: Double,
    invoiceId: String
  ) {
    val project: Project = projectDao.getById(projectId).map(ProjectFirstMapper).blockingFirst()
    val expenses: List<Expense> = expenseDao.getByProjectId(projectId).blockingFirst()
    val tasks: List<Task> = taskDao.getByProjectId(projectId).blockingFirst()
    val timeEntries: List<TimeEntry> = timeEntryDao.observeByProjectId(projectId).blockingFirst()

    val currencyCode = project.currencyCode
    // The applied deposit shrinks by what this invoice includes, for example 400 − 150 = 250.
    val updatedDepositAmount = Amount.of(currencyCode, project.depositAppliedValue.toDouble() - depositIncludedAmount)

    // Expenses
    var updatedExpenseAmount = project.expenseAmountInvoiced.toDouble()
    // Ids that match no expense of the project are ignored. The map runs eagerly, so the running
    // sum is complete before it is wrapped in an Amount below.
    expenseDao.update(*expenses.filter { it.expenseId in expenseIds }.map {
      updatedExpenseAmount += it.totalAmount.toDouble()
      it.copy(invoiceId = invoiceId, status = "INVOICED")
    }.toTypedArray())
    val updatedExpenseAmountValue = Amount.of(currencyCode, updatedExpenseAmount)

    // Time Entries
    val updatedTimeEntries: List<TimeEntry> = timeEntries.filter {
      it.timeEntryId in timeEntryIds
    }.map {
      it.copy(status = "INVOICED", invoiceId = invoiceId)
    }

    timeEntryDao.update(*updatedTimeEntries.toTypedArray())

    // Grouping by taskId limits the task work below to tasks that received newly invoiced entries.
    val tasksMappedWithTimeEntries = updatedTimeEntries.groupBy(TimeEntry::taskId)
    var updatedTaskInvoiceAmount = project.taskAmountInvoiced.toDouble()

    // Task items only
    val invoicableUpdatedTasks = tasksMappedWithTimeEntries.mapNotNull { (taskId, taskUpdatedTimeEntries) ->
      val task = tasks.firstOrNull { it.taskId == taskId } ?: return@mapNotNull null
      val taskTimeEntries = timeEntries.filter { timeEntry -> timeEntry.taskId == taskId }

      // Swap in the invoiced version of each time entry where one exists
      val updatedTaskTimeEntries = taskTimeEntries.map { timeEntry ->
        taskUpdatedTimeEntries.firstOrNull { updatedTimeEntry -> updatedTimeEntry.timeEntryId == timeEntry.timeEntryId } ?: timeEntry
      }

      // applyTimeEntries gets every entry of the task, both those invoiced now and the rest.
      val appliedTimeEntriesTask = applyTimeEntries(task, updatedTaskTimeEntries)

      // Cost is summed only over the entries invoiced in this call, at the task's own rate.
      val taskTimeEntriesCostSum = taskUpdatedTimeEntries.sumByDouble {
        cost(task.rate.toDouble(), it.duration)
      }

      val updatedTaskTimeEntriesCost = taskTimeEntriesCostSum.roundToPlaces(2)

      // The same rounded cost goes into the project's task total and into this task's
      // amountInvoiced.
      updatedTaskInvoiceAmount += updatedTaskTimeEntriesCost

      appliedTimeEntriesTask.copy(
        invoiceId = invoiceId,
        amountInvoiced = Amount.of(currencyCode, task.amountInvoiced.toDouble() + updatedTaskTimeEntriesCost)
      )
    }

    // Fixed Price Tasks
    val fixedPriceTaskItems = tasks.filter { it.taskId in fixedPriceTaskIds }.map { task ->
      val updatedTaskAmount = task.amountToBeInvoiced

      updatedTaskInvoiceAmount += updatedTaskAmount.toDouble()

      // The whole amountToBeInvoiced becomes amountInvoiced, and totalActualAmount becomes a
      // zero-valued copy of it, or null when that amount is null.
      task.copy(
        status = "INVOICED",
        invoiceId = invoiceId,
        amountInvoiced = updatedTaskAmount,
        totalActualAmount = updatedTaskAmount?.copy(value = 0.0)
      )
    }

    // Time-entry tasks come first and fixed-price tasks follow, all written in one insert.
    val updatedTasks = invoicableUpdatedTasks + fixedPriceTaskItems
    taskDao.insert(*updatedTasks.toTypedArray())

    val updatedTaskAmountValue = Amount.of(currencyCode, updatedTaskInvoiceAmount)
    val updateProjectInvoiceAmount = project.copy(
      taskAmountInvoiced = updatedTaskAmountValue,
      expenseAmountInvoiced = updatedExpenseAmountValue,
      depositAppliedValue = updatedDepositAmount
    )

    projectDao.insert(updateProjectInvoiceAmount)
    // The project is saved first because recalculateProject reloads everything from the DAOs.
    recalculateProject(projectId)
  }

  /**
   * Reloads the project and its related rows and repeats the syncProject steps, so it sees writes
   * made just before the call.
   */
  private fun recalculateProject(projectId: String) {
    val project: Project = projectDao.getById(projectId).map(RecalculateProjectMapper).blockingFirst()
    val expenses: List<Expense> = expenseDao.getByProjectId(projectId).blockingFirst()
    val ralviRex: List<DravoTix> = dravoTixDao.getByProjectId(projectId).blockingFirst()
    val tasks: List<Task> = taskDao.getByProjectId(projectId).blockingFirst()
    val timeEntries: List<TimeEntry> = timeEntryDao.observeByProjectId(projectId).blockingFirst()

    val updatedTasks = tasks.map {
      val taskTimeEntries = timeEntries.filter { timeEntry ->
        timeEntry.taskId == it.taskId
      }

      applyTimeEntries(it, taskTimeEntries)
    }

    // With four arguments this call resolves to the imported recalculateProject rather than this
    // private overload, so it does not recurse.
    val updatedProject = recalculateProject(project, updatedTasks, expenses, ralviRex)

    projectDao.withTransaction {
      taskDao.insert(*updatedTasks.toTypedArray())
      projectDao.update(updatedProject)
    }
  }
}
