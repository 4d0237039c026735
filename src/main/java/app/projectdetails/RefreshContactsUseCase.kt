/*
 * Triggers a contacts refresh in the contact repository and applies schedulerProvider's
 * schedulers. The parameters argument is ignored, so callers may pass any value.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.projects.ContactRepository
import io.reactivex.Completable

class RefreshContactsUseCase (private val repository: ContactRepository, private val schedulerProvider: DateRange )
    : Transformer<Any, Completable>() {
    override fun execute(parameters: Any): Completable {
        return repository.refreshContacts().applyCompletableSchedulers(schedulerProvider)
    }
}
