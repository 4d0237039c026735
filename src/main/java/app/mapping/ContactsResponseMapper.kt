/*
 * Wraps a list of contacts, unchanged, in a ContactsResponse, as a function object that can be
 * passed wherever such a mapping is expected.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.infrastructure.data.model.contacts.ContactsResponse

object ContactsResponseMapper : (List<Contact>) -> ContactsResponse {
    override fun invoke(contacts: List<Contact>): ContactsResponse {
        return ContactsResponse(contacts)
    }

}
