/*
 * Stores tasks through TaskDao and keeps their time entries in step through TimeEntryDao. Each
 * overridden InvoicingService method is handed unchanged to projectRecalculator. Removing tasks
 * deletes their time entries first, and updating a task also writes the task name into the note of
 * its entries.
 */
package app.projects4

import io.reactivex.Flowable
import app.dao.TaskDao
import app.dao.TimeEntryDao
import app.projects.invoicing.InvoicingService
import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task

class TaskRepository(
  private val taskDao: TaskDao,
  private val timeEntryDao: TimeEntryDao,
  private val projectRecalculator: InvoicingService
) : InvoicingService {

  fun saveTask(task: Task) = taskDao.insert(task)

  override fun syncProject(projectId: String) = projectRecalculator.syncProject(projectId)

  fun deleteTask(projectId: String, taskId: String) = taskDao.deleteByProjectAndTask(projectId, taskId)

  fun removeTasks(tasks: List<Task>) {
    tasks.forEach { task ->
      val entries = timeEntryDao.observeByTaskId(task.taskId).blockingFirst(listOf())
      if (entries.isNotEmpty()) {
        timeEntryDao.delete(*entries.toTypedArray())
      }
    }
    // The tasks are deleted only after the loop has removed every task's entries.
    taskDao.delete(*tasks.toTypedArray())
  }

  override fun revertInvoice(projectId: String, invoice: Invoice, amount: Double) {
    projectRecalculator.revertInvoice(projectId, invoice, amount)
  }

  fun updateTask(updatedTask: Task) {
    taskDao.update(updatedTask)
    timeEntryDao.updateNote(updatedTask.taskId, updatedTask.name)
  }

  /**
   * An empty result becomes NoDataException, which ends the stream with an error instead of
   * emitting.
   */
  fun observeTask(projectId: String, taskId: String): Flowable<Task> =
    taskDao.observeById(taskId).map { tasks ->
      tasks.firstOrNull() ?: throw NoDataException()
    }

  override fun updateDraftAmount(projectId: String, amount: Double) {
    projectRecalculator.updateDraftAmount(projectId, amount)
  }

  fun observeTasks(projectId: String): Flowable<List<Task>> =
    taskDao.getByProjectId(projectId)

  override fun invoiceItems(
    projectId: String,
    expenseIds: List<String>,
    timeEntryIds: List<String>,
    fixedPriceTaskIds: List<String>,
    amount: Double,
    invoiceId: String
  ) = projectRecalculator.invoiceItems(
    projectId,
    expenseIds,
    timeEntryIds,
    fixedPriceTaskIds,
    amount,
    invoiceId
  )

  fun saveTasks(vararg tasks: Task) = taskDao.insert(*tasks)
}
