/*
 * Streams a contact from the repository, optionally forcing a refresh of it first, on the
 * schedulers applied from schedulerProvider.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyFlowableSchedulers
import app.projects.ContactRepository
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import io.reactivex.Completable
import io.reactivex.Flowable

class ObserveContactUseCase(
        private val repository: ContactRepository,
        private val schedulerProvider: DateRange
) : Transformer<ContactParameters, Flowable<Contact>>() {

    override fun execute(parameters: ContactParameters): Flowable<Contact> {
        val refreshCompletable = if (parameters.isForceRefresh) {
            repository.refreshContact(parameters.contactId)
        } else {
            Completable.complete()
        }
        // andThen subscribes to getContact only after the refresh completes, so a failed refresh
        // ends the stream with that error and no contact is emitted.
        val combinedFlowable = refreshCompletable.andThen(repository.getContact(parameters.contactId))
        return combinedFlowable.applyFlowableSchedulers(schedulerProvider)
    }
}
