/*
 * Selects the first contact in the list; throws NoSuchElementException if it is empty.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.contacts.Contact

internal object FirstContactSelector : Function1<List<Contact>, Contact> {
    override fun invoke(it: List<Contact>): Contact = it.first()
}
