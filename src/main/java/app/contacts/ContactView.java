/*
 * Screen side that the contact presenter reads the contact from and renders into.
 */
package app.contacts;

import com.obvedex.projects.infrastructure.data.model.contacts.Contact;

public interface ContactView {

    String getContactId();

    Contact getContact();

    void showContact(Contact contact, boolean isFavourite);
}
