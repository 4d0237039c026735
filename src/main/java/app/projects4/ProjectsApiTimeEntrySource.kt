/*
 * Serves time-entry reads and writes straight from ProjectsApi and keeps no local copy. List
 * endpoints return a wrapper whose items are unwrapped, and a null list becomes an empty one.
 * Create and update pass the API's Single through, and delete and invoiced marking return the
 * API's Completable.
 */
package app.projects4

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.project.ProjectsMarkAsInvoicedRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import project.time.request.AddTimeEntryQuery
import project.time.request.DeleteTimeEntryQuery
import project.time.request.GetTimeEntryByIdQuery
import project.time.request.GetUserTimeSheetQuery
import project.time.request.UpdateTimeEntryQuery
import projects.api.ProjectsApi

class ProjectsApiTimeEntrySource(
  private val projectsApi: ProjectsApi
) : TimeEntryQuerySource {
  /**
   * The bounds are firstDayOfWeek at midnight and firstDayOfWeek plus 6 days at midnight, sent
   * with a fixed ACTIVE,INVOICED string. For example, a week starting on day 1 gives the range
   * from day 1 00:00 to day 7 00:00.
   */
  override fun getFilteredTimeEntries(query: GetUserTimeSheetQuery): Flowable<List<TimeEntry>> =
    projectsApi.listTimeEntriesForUser(
      query.userId,
      query.firstDayOfWeek.atStartOfDay(),
      query.firstDayOfWeek.plusDays(6).atStartOfDay(),
      "ACTIVE,INVOICED"
    ).map {
      it.items.orEmpty()
    }

  override fun getTimeEntry(query: GetTimeEntryByIdQuery): Flowable<TimeEntry> = projectsApi.getTimeEntry(query.projectId, query.timeEntryId)

  override fun getTimeEntriesForTask(taskId: String): Flowable<List<TimeEntry>> = projectsApi.getTimeEntriesForTask(taskId).map { it.items.orEmpty() }

  override fun markTimeEntryInvoiced(
    projectId: String,
    timeEntryId: String,
    markAsInvoiced: Boolean
  ): Completable {
    // Wraps the id in a one-element list, so single and bulk marking share one request path.
    return markTimeEntriesInvoiced(projectId, listOf(timeEntryId), markAsInvoiced)
  }

  override fun queryTimeEntries(query: UpdateTimeEntryQuery): Single<TimeEntry> =
    projectsApi.updateTimeEntry(query.projectId, query.timeEntryId, query.editTimeRequest)

  /**
   * Sends the API delete for this entry's project and id.
   */
  override fun updateTimeEntriesByQuery(query: DeleteTimeEntryQuery): Completable = projectsApi.deleteTimeEntry(query.projectId, query.timeEntryId)

  override fun markTimeEntriesInvoiced(
    projectId: String,
    timeEntries: List<String>,
    markAsInvoiced: Boolean
  ): Completable {
    // The first two request fields keep their defaults
    val request = ProjectsMarkAsInvoicedRequest(timeEntryIds = timeEntries, markAsInvoiced = markAsInvoiced)
    return projectsApi.markProjectAsInvoiced(projectId, request)
  }

  override fun getTimeEntriesForProject(projectId: String): Flowable<List<TimeEntry>> = projectsApi.listProjectTime(projectId).map { it.items.orEmpty() }

  /**
   * Creates the entry through createTimeEntry and emits the entry the API returns.
   */
  override fun observeTimeEntryList(query: AddTimeEntryQuery): Single<TimeEntry> = projectsApi.createTimeEntry(query.projectId, query.addTimeRequest)

  companion object
}
