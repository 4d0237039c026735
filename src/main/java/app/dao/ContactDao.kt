package app.dao

import an.g_2
import com.obvedex.projects.infrastructure.data.model.contacts.Contact

abstract class ContactDao {

    abstract fun deleteAll()

    abstract fun insert(vararg contact: Contact)

    abstract fun getAll(): g_2<List<Contact>>

    /**
     * Returns a list, which is empty when no contact has this id.
     */
    abstract fun getById(contactId: String): g_2<List<Contact>>

    abstract fun delete(vararg contact: Contact)
}
