/*
 * A Presenter over ContactPresenter and ProfileState that shows project name, due date, status,
 * notes and loading.
 */
package app.profile;

import app.ui.common.Presenter;

public interface ContactView extends Presenter<ContactPresenter, ProfileState> {

	void showProjectName(String projectName);
	void showLoading();
	void hideLoading();
	void showDueDate(String s);

	void showStatus(String s);

	void showNotes(String notes);
}
