/*
 * Actions the contact details screen can ask of its presenter, built on BasePresenter2 typed to
 * ContactView.
 */
package app.contacts;

import com.obvedex.projects.infrastructure.data.model.contacts.Phone;

import app.ui.common.BasePresenter2;

public interface ContactDetailsView extends BasePresenter2<ContactView> {

    void openDirections();

    void setFavorite(boolean isFavouritesView);

    void sendEmail();

    void callPhone(Phone phone);
}
