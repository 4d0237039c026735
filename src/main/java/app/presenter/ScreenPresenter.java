/*
 * Error-presenting screen contract for a snackbar-capable view, adding pause and resume callbacks.
 */
package app.presenter;

import app.errors2.ErrorPresenter;

import app.ui.binding.SnackbarHandler;

public interface ScreenPresenter<V extends SnackbarHandler> extends ErrorPresenter<V> {

    void onPause();

    void onResume();
}
