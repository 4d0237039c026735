/*
 * Fetches one time entry by project id and entry id, then writes it back through updateTimeEntry,
 * exposing only completion or error.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.applyCompletableSchedulers
import app.projects.repo.TimeEntryRepository2
import io.reactivex.Completable
import project.time.request.GetTimeEntryByIdQuery

class GetTimeEntryUseCase(private val timeRepository: TimeEntryRepository2, private val schedulerProvider: DateRange) {
  operator fun invoke(projectId: String, timeEntryId: String): Completable {
    // firstOrError keeps only the first emission. If the query stream completes without emitting,
    // it fails with an error, and the update never runs.
    return timeRepository.getTimeEntries(
      GetTimeEntryByIdQuery(false, projectId, timeEntryId)
    )
      .firstOrError()
      .flatMapCompletable { timeRepository.updateTimeEntry(it) }
      .applyCompletableSchedulers(schedulerProvider)
  }
}
