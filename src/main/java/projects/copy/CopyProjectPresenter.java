/*
 * Presenter contract for the copy screen, adding saveCopy to the shared modify-project presenter.
 */
package projects.copy;

import ui.ModifyProjectPresenter;

public interface CopyProjectPresenter extends ModifyProjectPresenter<CopyProjectView> {
    void saveCopy();
}
