package app.projects

import app.datetime.syncStreams
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import contacts.ContactLocalDataSource
import contacts.ContactRepository
import contacts.CreateContactParams

/**
 * Repository of contacts that combines the contacts API ([ContactRepository]) with a local
 * database store.
 */
class ContactRepositoryImpl(
    private val api: ContactRepository,
    private val db: ContactLocalDataSource
) : app.projects.ContactRepository {

    /**
     * Returns a stream of contacts from local storage. No requests are made to the API; a
     * refresh method should be used to update stored contacts.
     *
     * @return Stream of contacts from local storage.
     */
    override fun getContacts(): Flowable<List<Contact>> {
        // Local stream only; no network request is made.
        return db.get()
    }

    /**
     * Returns a stream of a contact by ID. The contact will need to exist in local storage.
     *
     * @param contactId identifier of the contact.
     * @return a stream with the found contact.
     */
    override fun getContact(contactId: String): Flowable<Contact> {
        return db.getContactById(contactId)
    }

    /**
     * Posts the query as a new contact to the API, and on successful creation of the contact,
     * will update stored contacts.
     *
     * @param query details required to create a new contact.
     * @return Stream containing the new contact.
     */
    override fun createContact(query: CreateContactQuery): Single<Contact> {
        // The contact is stored only after the API confirms creation; on failure nothing is
        // written.
        return api.createContact(
            CreateContactParams(
                name = query.name,
                emailAddress = query.emailAddress,
                firstName = query.firstName,
                lastName = query.lastName
            )
        ).doOnSuccess { db.addContacts(it) }
    }

    /**
     * Fetches all contacts from the API and synchronises them with the contacts in local
     * storage.
     *
     * @return empty stream for registration.
     */
    override fun refreshContacts(): Completable {
        val apiContacts = api.getContacts()
        // One snapshot of the stored contacts, so the completable can finish instead of following
        // database updates.
        val dbContacts = db.get().firstOrError()

        // Contacts are matched on contactId alone; the added list is spread into the vararg
        // addContacts.
        return syncStreams(
            apiContacts,
            dbContacts,
            { lhs, rhs -> lhs.contactId == rhs.contactId },
            { deleted: List<Contact> -> db.deleteContacts(deleted) },
            { added: List<Contact> -> db.addContacts(*added.toTypedArray()) }
        )
    }

    /**
     * Fetches the contact with the given ID from API, and updates the local store.
     *
     * @param contactId the identifier of the contact to refresh.
     * @return empty stream for subscription.
     */
    override fun refreshContact(contactId: String): Completable {
        // The write runs only after the contact arrives; an API error fails the Completable
        // without touching storage.
        return api.getContact(contactId).flatMapCompletable {
            Completable.fromAction {
                db.addContacts(it)
            }
        }
    }
}
