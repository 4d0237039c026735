/*
 * Streams the repository's contacts sorted by name, using the provider's schedulers. Each emitted
 * list is copied into a mutable list and sorted there, so the list from the repository is not
 * reordered in place.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.applyFlowableSchedulers
import app.datetime.Transformer
import app.projects.ContactRepository
import app.sorting.NaturalOrderComparator
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import io.reactivex.Flowable
import java.util.Locale

class GetSortedContactsUseCase(
    private val repository: ContactRepository,
    private val schedulerProvider:  DateRange
) : Transformer<Any, Flowable<List<Contact>>>() {
    override fun execute(parameters: Any): Flowable<List<Contact>> {
        // The parameter is ignored. The copy is sorted in place and then returned as a read-only
        // List.
        return repository.getContacts()
            .map { contacts -> contacts.toMutableList().also(ContactNameSorter::sortInPlace) as List<Contact> }
            .applyFlowableSchedulers(schedulerProvider)
    }

    private object ContactNameSorter {
        fun sortInPlace(contacts: MutableList<Contact>) {
            // Both names are lowercased with the default locale before the NaturalOrderComparator
            // compares them, so differences in case alone do not change the order.
            contacts.sortWith { item1: Contact, item2: Contact ->
                NaturalOrderComparator().compare(
                    item1.name.lowercase(Locale.getDefault()),
                    item2.name.lowercase(Locale.getDefault()),
                )
            }
        }
    }
}
