/*
 * Narrows a contact collection to contacts whose name matches a query through ContactMatcher.
 * obtain hands out one shared instance and replaces its query on each call.
 */
package contacts2;

import com.obvedex.projects.infrastructure.data.model.contacts.Contact;

import java.util.ArrayList;
import java.util.Collection;

import app.datetime.StringUtils;
import filtering.ListFilter;

public class ContactFilter {
    private String query;
    private static ContactFilter instance;

    public ContactFilter(String query) {

        this.query = query;
    }

    public synchronized static ContactFilter obtain(String query) {
        if (instance == null) {
            instance = new ContactFilter(query);
        } else {
            instance.setQuery(query);
        }
        return instance;
    }

    public static ContactMatcher createMatcher(String query) {
        return new ContactMatcher(query);
    }

    public Collection<Contact> filter(Collection<Contact> contacts) {
        if(StringUtils.isNullOrBlank(query)) {
            // A null or blank query returns the same collection, not a copy.
            return contacts;
        }
        // Filters a copy, so the caller's collection is left unchanged.
        ArrayList<Contact> reduced = new ArrayList<>(contacts);
        ListFilter.retainMatching(reduced, createMatcher(query));
        return reduced;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
