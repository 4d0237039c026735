package app.projects4

import an.b_2
import an.w_2
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import project.time.request.AddTimeEntryQuery
import project.time.request.DeleteTimeEntryQuery
import project.time.request.UpdateTimeEntryQuery

/**
 * Adds write calls to the reads; status updates return b_2, single-entry calls return
 * w_2<TimeEntry>.
 */
interface TimeEntryQuerySource : TimeEntryReader {
  fun markTimeEntryInvoiced(
    projectId: String,
    timeEntryId: String,
    markAsInvoiced: Boolean
  ): b_2

  fun queryTimeEntries(query: UpdateTimeEntryQuery): w_2<TimeEntry>
  fun updateTimeEntriesByQuery(query: DeleteTimeEntryQuery): b_2
  /**
   * One call covers many entries; markAsInvoiced chooses whether they are marked or unmarked.
   */
  fun markTimeEntriesInvoiced(
    projectId: String,
    timeEntries: List<String>,
    markAsInvoiced: Boolean
  ): b_2

  fun observeTimeEntryList(query: AddTimeEntryQuery): w_2<TimeEntry>
}
