/*
 * Reads return Flowables, createContact returns a Single with the created Contact, and both
 * refresh calls return a Completable that carries no data.
 */
package app.projects

import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Contacts for the screens: read from the local store, created and refreshed through the API.
 */
interface ContactRepository {

    fun getContacts(): Flowable<List<Contact>>

    fun getContact(contactId: String): Flowable<Contact>

    fun createContact(query: CreateContactQuery): Single<Contact>

    fun refreshContacts(): Completable

    fun refreshContact(contactId: String): Completable
}
