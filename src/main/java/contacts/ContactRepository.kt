/*
 * Creates and fetches contacts through ProjectsApi and returns each result as a Single;
 * createContact checks the name before it copies CreateContactParams into an AddContactRequest.
 */
package contacts

import io.reactivex.Single
import app.datetime.StringUtils
import com.obvedex.projects.infrastructure.data.model.contacts.AddContactRequest
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import projects.api.ProjectsApi

class ContactRepository(
        private val projectsApi: ProjectsApi
) {

    fun createContact(params: CreateContactParams): Single<Contact> {
        // When StringUtils.isNullOrBlank accepts the name, the check throws at call time, before
        // any Single exists, so callers get a thrown IllegalArgumentException instead of an
        // onError signal.
        if (StringUtils.isNullOrBlank(params.name)) {
            throw IllegalArgumentException("${ContactRepository::class.java.simpleName}. Null or Empty Contact Name")
        }

        val request = AddContactRequest(
            name = params.name,
            emailAddress = params.emailAddress,
            firstName = params.firstName,
            lastName = params.lastName
        )

        return projectsApi.createContact(request)
    }

    fun getContact(contactId: String): Single<Contact> {
        return projectsApi.getContact(contactId)
    }

    fun getContacts(): Single<List<Contact>> {
        // A null items list becomes an empty list, so subscribers never receive null.
        return projectsApi.getContacts().map { response ->
            response.items ?: ArrayList()
        }
    }
}
