/*
 * Presenter for editing a project, adding a project-load request to the shared modify-project
 * presenter.
 */
package editproject;

import ui.ModifyProjectPresenter;

public interface EditProjectPresenter extends ModifyProjectPresenter<EditProjectView> {
    void loadProject();
}
