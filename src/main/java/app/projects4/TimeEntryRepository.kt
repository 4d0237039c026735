/*
 * Serves time entries from the local TimeEntryDao and hands each overridden InvoicingService call
 * unchanged to projectRecalculator. Reads return the DAO's Flowable streams, and the single-entry
 * lookup turns an empty result into a NoDataException error. Writes go straight to the DAO as
 * varargs.
 */
package app.projects4

import io.reactivex.Flowable
import app.dao.TimeEntryDao
import app.projects.invoicing.InvoicingService
import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import project.time.request.GetTimeEntryByIdQuery
import project.time.request.GetUserTimeSheetQuery

class TimeEntryRepository(
  private val timeEntryDao: TimeEntryDao,
  private val projectRecalculator: InvoicingService
) : TimeEntryWriter {

  /**
   * Fails the stream with NoDataException when the list is empty. The mapper therefore never
   * receives an empty list, and first() cannot throw NoSuchElementException.
   */
  private fun <T, K> Flowable<List<T>>.mapResults(mapper: (List<T>) -> K): Flowable<K> {
    return this.map {
      if (it.isEmpty()) throw NoDataException() else mapper(it)
    }
  }

  /**
   * Calls the DAO's update, not insert, so it acts on rows that already exist; insertTimeEntries
   * is the insert path.
   */
  override fun saveTimeEntries(vararg timeEntries: TimeEntry) {
    timeEntryDao.update(*timeEntries)
  }

  override fun getFilteredTimeEntries(query: GetUserTimeSheetQuery): Flowable<List<TimeEntry>> {
    // Passes the week start and userId straight to the DAO, with no computed date range as the API
    // source uses.
    return timeEntryDao.observeByWeek(query.firstDayOfWeek, query.userId)
  }

  override fun getTimeEntry(query: GetTimeEntryByIdQuery): Flowable<TimeEntry> {
    return timeEntryDao
      .observeByProjectAndId(query.projectId, query.timeEntryId)
      .mapResults {
        it.first()
      }
  }

  override fun syncProject(projectId: String) = projectRecalculator.syncProject(projectId)

  override fun getTimeEntriesForTask(taskId: String): Flowable<List<TimeEntry>> {
    return timeEntryDao.observeByTaskId(taskId)
  }

  override fun revertInvoice(projectId: String, invoice: Invoice, amount: Double) =
    projectRecalculator.revertInvoice(projectId, invoice, amount)

  override fun updateDraftAmount(projectId: String, amount: Double) =
    projectRecalculator.updateDraftAmount(projectId, amount)

  override fun insertTimeEntries(vararg timeEntries: TimeEntry) = timeEntryDao.insert(*timeEntries)

  override fun getTimeEntriesForProject(projectId: String) =
    timeEntryDao.observeByProjectId(projectId)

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

  override fun deleteTimeEntries(vararg entries: TimeEntry) = timeEntryDao.delete(*entries)
}
