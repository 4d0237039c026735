package app.projects4

import an.g_2
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import project.time.request.GetTimeEntryByIdQuery
import project.time.request.GetUserTimeSheetQuery

/**
 * Read-only time-entry lookups, each returning g_2.
 */
interface TimeEntryReader {
  fun getFilteredTimeEntries(query: GetUserTimeSheetQuery): g_2<List<TimeEntry>>
  fun getTimeEntry(query: GetTimeEntryByIdQuery): g_2<TimeEntry>
  fun getTimeEntriesForTask(taskId: String): g_2<List<TimeEntry>>
  fun getTimeEntriesForProject(projectId: String): g_2<List<TimeEntry>>
}
