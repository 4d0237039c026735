/*
 * Implemented by ProjectsApiTimeEntrySource over ProjectsApi and by TimeEntryRepository over the
 * local DAO, so callers can swap sources behind one type.
 */
package app.projects4

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import project.time.request.GetTimeEntryByIdQuery
import project.time.request.GetUserTimeSheetQuery

/**
 * Read-only time-entry lookups, each returning Flowable.
 */
interface TimeEntryReader {
  fun getFilteredTimeEntries(query: GetUserTimeSheetQuery): Flowable<List<TimeEntry>>
  fun getTimeEntry(query: GetTimeEntryByIdQuery): Flowable<TimeEntry>
  fun getTimeEntriesForTask(taskId: String): Flowable<List<TimeEntry>>
  fun getTimeEntriesForProject(projectId: String): Flowable<List<TimeEntry>>
}
