/*
 * Invoiced marking takes a markAsInvoiced flag, so the same call can set or clear the mark.
 * Create, update and delete take typed query objects.
 */
package app.projects4

import io.reactivex.Completable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import project.time.request.AddTimeEntryQuery
import project.time.request.DeleteTimeEntryQuery
import project.time.request.UpdateTimeEntryQuery

/**
 * Adds write calls to the reads; status updates return Completable, single-entry calls return
 * Single<TimeEntry>.
 */
interface TimeEntryQuerySource : TimeEntryReader {
  fun markTimeEntryInvoiced(
    projectId: String,
    timeEntryId: String,
    markAsInvoiced: Boolean
  ): Completable

  fun queryTimeEntries(query: UpdateTimeEntryQuery): Single<TimeEntry>
  /**
   * Takes a DeleteTimeEntryQuery; in ProjectsApiTimeEntrySource this call deletes the entry.
   */
  fun updateTimeEntriesByQuery(query: DeleteTimeEntryQuery): Completable
  fun markTimeEntriesInvoiced(
    projectId: String,
    timeEntries: List<String>,
    markAsInvoiced: Boolean
  ): Completable

  fun observeTimeEntryList(query: AddTimeEntryQuery): Single<TimeEntry>
}
