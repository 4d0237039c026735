/*
 * Declares contact storage: varargs insert and delete, clearing every contact, and Flowable
 * streams of all contacts or of those matching an id.
 */
package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.contacts.Contact

abstract class ContactDao {

    abstract fun deleteAll()

    abstract fun insert(vararg contact: Contact)

    abstract fun getAll(): Flowable<List<Contact>>

    abstract fun getById(contactId: String): Flowable<List<Contact>>

    abstract fun delete(vararg contact: Contact)
}
