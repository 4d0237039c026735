/*
 * Snackbar-capable screen view that shows progress or an error by string resource id.
 */
package app.presenter;

import app.ui.binding.SnackbarHandler;

public interface ScreenView extends SnackbarHandler {

    void showProgress(int messageId);


    void showError(int messageId);
}
