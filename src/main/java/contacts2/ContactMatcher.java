/*
 * Decides whether a contact's name matches a query by case-insensitive prefix. accepts applies the
 * static test with the stored query.
 */
package contacts2;

import com.obvedex.projects.infrastructure.data.model.contacts.Contact;

import java.util.Locale;

import app.datetime.StringUtils;
import matching.ItemMatcher;

class ContactMatcher implements ItemMatcher<Contact> {
    private String query;

    public ContactMatcher(String query) {
        this.query = query;
    }

    public static boolean matches(String query, Contact contact) {
        if (StringUtils.isNullOrBlank(query) || StringUtils.isNullOrBlank(contact.getName())) {
            // A blank query matches nothing here, while ContactFilter returns every contact for
            // it.
            return false;
        }

        String contactName = contact.getName().toLowerCase(Locale.ENGLISH);
        String query1 = query.toLowerCase(Locale.ENGLISH);

        if (contactName.startsWith(query1)) {
            return true;
        }

        // Tries each space-separated word, e.g. query "sm" matches "Anna Smith" through "smith".
        String[] strings = contactName.split(" ");
        for (String name : strings) {
            if (name.startsWith(query1)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean accepts(Contact contact) {
        return matches(query, contact);
    }
}
