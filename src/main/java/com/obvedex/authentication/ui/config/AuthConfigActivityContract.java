package com.obvedex.authentication.ui.config;

import android.content.Intent;

import com.obvedex.authentication.ui.di.UiComponent;
import com.obvedex.authentication.ui.mvp.MvpContract;

/**
 * Auth Config Activity Contract acting as a base interface for presenter and view class.
 */
public interface AuthConfigActivityContract {
  /**
   * The presenter drives the screen through these calls. The view holds no flow logic of its own;
   * it shows fragments, dialogs and messages, and closes with a result code.
   */
  interface View extends MvpContract.View {

    /**
     * Close the activity and return a failure result along with the appropriate response code.
     */
    void closeAuthConfigWithFailure(int responseSucceeded);

    /**
     * Close the activity with the responseCode provided
     *
     * @param responseCode the response code needed to be returned from the activity
     */
    void closeWithResultCode(int responseCode);

    /**
     * Dismiss the progress dialog being shown
     */
    void dismissProgressDialog();

    /**
     * Displays the auth activity which authenticates the user.
     */
    void displayAuthActivity();

    /**
     * Display the fragment to change the fingerprint
     */
    void displayChangeFingerprintFragment();

    /**
     * Display the fragment to change the pin
     */
    void displayChangePinFragment();

    /**
     * Display the fragment to change the password
     */
    void displayPasswordChangeFragment();

    /**
     * Return the dagger component for the UI.
     *
     * @return the instance of {@link UiComponent}
     */
    UiComponent getUiComponent();

    /**
     * Called to inform the view to reset the pin change widget to generate a fresh set of layouts to
     * change the pin
     */
    void resetChangePinLayout();

    /**
     * Called to inform the view to reset the fingerprint change widget to generate a fresh set of layouts
     * to change the fingerprint
     */
    void resetFingerprintChangeFragment();

    /**
     * Show a progress dialog with a message resourceId and should be cancellable.
     *
     * @param messageId the string resource id message that needs to be displayed in the progress
     * dialog
     * @param cancellable the property to indicate whether the dialog needs to be cancellable or
     * not.
     */
    void showProgressDialog(int messageId, boolean cancellable);

  }

  /**
   * The view forwards lifecycle, back press, fragment callbacks and auth results here. bindView
   * must be called before any of these methods, and unbindView is called on destroy.
   */
  interface Presenter extends MvpContract.Presenter<View> {

    /**
     * Cancel change pin on settings configuration widget
     */
    void cancelChangePin();

    /**
     * Cancel setup fingerprint immediately when invoked.
     */
    void cancelVerification();

    /**
     * Call to change the fingerprint verification when used for verification.
     *
     * @param pin the pin entered by the user
     */
    void changeFingerprint(String pin);

    /**
     * Change the pin credential.
     *
     * @param pin The new pin
     */
    void changePin(String pin);

    /**
     * Handles the result returned from the auth activity
     *
     * @param response the result code returned from the auth activity
     * @param data the intent returned from the auth activity
     */
    void onAuthActivityReturn(int response, Intent data);

    /**
     * Handle back press of the view
     */
    void onBackPressed();

    /**
     * Handle activity state for on create
     *
     * @param intent the intent that contains the auth settings configuration
     */
    void onCreate(Intent intent);

    /**
     * Disable the fingerprint verification flag in the auth service.
     */
    void removeCurrentFingerprint();

    /**
     * Disable the pin verification flag in the auth service.
     */
    void removeCurrentPin();

    /**
     * Starts the session timeout counter.
     */
    void startSessionTimeoutCounter();

    /**
     * Stops the session timeout counter.
     */
    void stopSessionTimeoutCounter();

    /**
     * Enable the auto login flag in the auth service.
     */
    void enableAutoLogin();

    /**
     * Disable the auto login flag in the auth service.
     */
    void disableAutoLogin();

    /**
     * Handle OAuth authentication failure when auth result is negative
     *
     * @param data the intent to handle the OAuth authentication result failure
     */
    void handleAuthFailure(Intent data);

    /**
     * Handle OAuth authentication success when auth result is positive
     */
    void handleAuthSuccess();

    /**
     * Handle a fatal fingerprint error
     */
    void fatalFingerprintError(Exception e);

    /**
     * Removes the current pin validation from the Auth Service.
     */
    void removePin();

  }

}
