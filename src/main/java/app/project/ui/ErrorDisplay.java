package app.project.ui;

import errors.ErrorPresenter;

/**
 * Error presenter bound to a ProjectDetailView; messages are string resource ids.
 */
public interface ErrorDisplay extends ErrorPresenter<ProjectDetailView> {
    void showErrorMessage(int messageResId);
    void refresh();
    void loadProject();
}
