/*
 * Returns the first contact; throws NoSuchElementException when the list is empty.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.contacts.Contact

object FirstContactExtractor : (List<Contact>) -> Contact {
    override fun invoke(contacts: List<Contact>): Contact {
        return contacts.first()
    }

}
