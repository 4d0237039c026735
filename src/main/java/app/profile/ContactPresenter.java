/*
 * Declares a contract that merges progress, screen, lock and loading-state roles, and adds setters
 * for an ItemAdapter handler and a ProfileState, plus showing one Contact.
 */
package app.profile;

import com.obvedex.projects.infrastructure.data.model.contacts.Contact;

import app.lifecycle.ProgressView;
import app.presenter.ScreenView;
import app.ui.common.LockMethod;
import app.ui2.LoadingStateListener;
import ui.fabmenu.ItemAdapter;

public interface ContactPresenter extends ProgressView, ScreenView, LockMethod, LoadingStateListener {
	void setEventHandler(ItemAdapter listener);

	void setContactView(ProfileState adapter);

	void showContact( Contact contact);
}
