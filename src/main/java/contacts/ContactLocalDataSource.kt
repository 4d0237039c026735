/*
 * Passes contact deletes, inserts and reads through to ContactDao, and logs the number of rows
 * after each write with Timber.
 */
package contacts

import io.reactivex.Flowable
import app.dao.ContactDao
import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import timber.log.Timber

class ContactLocalDataSource(private val contactsDao: ContactDao) {

    fun deleteContacts(contacts: List<Contact>) {
        contactsDao.delete(*contacts.toTypedArray())
        Timber.i("CONTACTS ${contacts.size} DELETED FROM DATABASE")
    }

    fun get(): Flowable<List<Contact>> {
        return contactsDao.getAll()
    }

    fun getContactById(contactId: String): Flowable<Contact> {
         // If getById emits an empty list, map throws NoDataException, which ends the Flowable
         // with an error, so that subscriber gets no later updates.
         return contactsDao.getById(contactId).map { contacts ->
             contacts.firstOrNull() ?: throw NoDataException()
         }
    }

    fun addContacts(vararg contacts: Contact) {
        contactsDao.insert(*contacts)
        Timber.i("${contacts.size} CONTACTS ADDED TO DATABASE")
    }
}
