package app.projectdetails

import app.projects.repo.TimeEntryRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class MarkTimeEntryInvoicedUseCase(
        private val timeRepository: TimeEntryRepository
) {
    fun markTimeEntryInvoiced(
        projectId: String, taskId: String, markAsInvoiced: Boolean
    ): Completable {
        // The repository call is subscribed on the IO scheduler; the caller chooses where to
        // observe.
        return timeRepository.markTimeEntriesAsInvoiced(projectId, taskId, markAsInvoiced)
                .subscribeOn(Schedulers.io())
    }
}
