/*
 * Sets or clears the invoiced flag of a single time entry in a project through the time entry
 * repository, subscribing on IO.
 */
package app.projectdetails

import app.projects.repo.TimeEntryRepository2
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class MarkTimeInvoicedUseCase(
    private val timeRepository: TimeEntryRepository2
) {
    fun markTimeInvoiced(
        projectId: String,
        timeId: String,
        markAsInvoiced: Boolean
    ): Completable =
        timeRepository.setTimeEntryInvoiced(
            projectId, timeId, markAsInvoiced
        ).subscribeOn(Schedulers.io())
}
