/*
 * Builds a CreateContactQuery from the given parameters and returns the repository's create call
 * as a Single with the schedulers from schedulerProvider applied.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applySingleSchedulers
import app.projects.ContactRepository
import app.projects.CreateContactQuery
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import io.reactivex.Single

class CreateContactUseCase(
        private val repository: ContactRepository,
        private val schedulerProvider: DateRange
) : Transformer<CreateContactParameters, Single<Contact>>() {

    override fun execute(parameters: CreateContactParameters): Single<Contact> {
        // Each parameter is copied unchanged, so a null email or name is passed on as null.
        val query = CreateContactQuery(
                name = parameters.name,
                emailAddress = parameters.emailAddress,
                firstName = parameters.firstName,
                lastName = parameters.lastName
        )
        return repository.createContact(query).applySingleSchedulers(schedulerProvider)
    }
}
