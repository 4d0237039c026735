/*
 * Sets or clears the invoiced flag on the time entries of one task through the repository,
 * subscribing the returned Completable on the io scheduler.
 */
package app.projectdetails

import app.projects.repo.TimeEntryRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class MarkTimeEntryInvoicedUseCase(
        private val timeRepository: TimeEntryRepository
) {
    fun markTimeEntryInvoiced(
        projectId: String, taskId: String, markAsInvoiced: Boolean
    ): Completable {
        return timeRepository.markTaskEntriesAsInvoiced(projectId, taskId, markAsInvoiced)
                .subscribeOn(Schedulers.io())
    }
}
