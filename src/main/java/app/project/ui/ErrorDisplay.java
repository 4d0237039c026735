package app.project.ui;

import app.errors2.ErrorPresenter;

/**
 * Error presenter bound to a project form; messages are string resource ids.
 */
public interface ErrorDisplay extends ErrorPresenter<ErrorView> {
    void showError(int messageResId);
    void showInvalidContactError();
    void showInvalidNameError();
    void detachView();
}
