package com.obvedex.authentication.ui.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.ui.utils.PresenterTextUtils;
import com.obvedex.authentication.ui.utils.SchedulersProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the {@link AuthConfigActivityContract.View}.
 * <p>
 * This class is indirectly injected into an {@link AuthConfigActivity}.
 * <p>
 * Network tasks run on the io scheduler and their results are observed
 * on the main thread.
 */
public class AuthConfigActivityPresenter implements AuthConfigActivityContract.Presenter {

    /**
     * Result codes handed back through closeWithResultCode, kept apart from Activity.RESULT_OK and
     * RESULT_CANCELED so the caller can tell why the flow ended.
     */
    public static final int RESULT_FATAL_FINGERPRINT_ERROR = 236;
    public static final int RESULT_FORGOT_PIN = 234;
    public static final int RESULT_ALREADY_USING_FINGERPRINT = 235;
    public static final int RESULT_FATAL_AUTO_LOGIN_ERROR = 237;

    private AuthConfigActivityContract.View mView;
    /**
     * Holds every subscription started by this presenter so unbindView can drop pending callbacks
     * before they reach a destroyed view.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    /* Injected dependencies */
    Authenticator mAuthenticator;
    AuthUtility mAuthUtils;
    Context mContext;
    SchedulersProvider mSchedulersProvider;
    AuthContract.AuthProvider mAuthProvider;
    AuthContract.SessionTimeoutManager mSessionTimeoutManager;
    AutoLoginHelper mAutoLoginHelper;

    /**
     * Config change type read from the launching intent; 0 means it was not supplied and is
     * rejected in onCreate.
     */
    private int currentConfigChangeTarget;

    /**
     * Binds a presenter to the view passed as an argument.
     *
     * @param view activity that uses this presenter
     */
    @Override
    public void bindView(AuthConfigActivityContract.View view) {
        mView = view;
    }

    /**
     * Unbinds the view from the presenter to release any RX observers
     * that have not yet returned on the main thread so that there
     * are no leaked activities or fragments.
     *
     * @param view activity that uses this presenter
     */
    @Override
    public void unbindView(AuthConfigActivityContract.View view) {
        // Disposes the held subscriptions, then calls a() on the same container; later requests
        // still add to this container after an unbind.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable.clear();
        }
        // Assumes bindView ran first; with no bound view this line throws a NullPointerException.
        mView.dismissProgressDialog();
    }

    /**
     * Reads the requested configuration change from the intent and starts
     * the matching change flow.
     *
     * @param rootActivityIntent intent that started the current activity
     */
    @Override
    public void onCreate(Intent rootActivityIntent) {
        currentConfigChangeTarget = rootActivityIntent
                .getIntExtra("com.obvedex.authentication.configChangeType", 0);
        // 0 is the getIntExtra default, so a missing extra and an explicit 0 both fail fast here
        // instead of falling into the password-change branch.
        if (currentConfigChangeTarget == 0) {
            throw new RuntimeException("AuthConfigActivity needs to be started "
                    + "with an intent value for AuthConfigConstants.CONFIG_CHANGE_TYPE");
        }
        startAuthChangeFlow();
    }

    /**
     * Resets the fingerprint change layout to it's initialized state displaying
     * a message.
     *
     * @param msg the message
     */
    private void resetChangeFingerprintLayout(String msg) {
        mView.showMessage(msg);
        mView.resetFingerprintChangeFragment();
    }

    /**
     * Resets the fingerprint change layout to it's initialized state
     * displaying the message with the resource id {@code messageId}.
     */
    private void resetChangeFingerprintLayout(int messageId) {
        mView.showMessage(messageId);
        mView.resetFingerprintChangeFragment();
    }

    /**
     * Resets the change pin layout to it's initialized state displaying a
     * message.
     *
     * @param msg the message
     */
    private void resetChangePinLayout(String msg) {
        mView.showMessage(msg);
        mView.resetChangePinLayout();
    }

    /**
     * Resets the change pin layout to it's initialized state displaying
     * the message with the resource id {@code messageId}.
     */
    private void resetChangePinLayout(int messageId) {
        mView.showMessage(messageId);
        mView.resetChangePinLayout();
    }

    /**
     * Shared result handler for remove and toggle flows: on both success and failure the activity
     * closes with RESULT_OK, and only the message differs. A null response counts as a failure.
     */
    private void handleAuthMethodResponse(int successMessage, int failMessage,
                                          AuthResponse response) {
        mView.dismissProgressDialog();
        String errorMessage = null;
        if (response != null && response.isLoggedIn()) {
            mView.showMessage(successMessage);
            mView.closeWithResultCode(Activity.RESULT_OK);
        } else {
            if (response != null) {
                errorMessage = response.getErrorMessage();
            }
            // The server error text wins when present; otherwise the failMessage resource is
            // shown.
            if (PresenterTextUtils.isEmpty(errorMessage)) {
                mView.showMessage(failMessage);
            } else {
                mView.showMessage(errorMessage);
            }
            mView.closeWithResultCode(Activity.RESULT_OK);
        }
    }

    /**
     * Handles the {@code response} from the request.
     *
     * @param response auth response from a request to update pin
     */
    private void handleChangePinResponse(AuthResponse response) {
        // Unlike the remove flows, a failed pin change keeps the activity open and resets the form
        // so the user can try again.
        mView.dismissProgressDialog();
        String errorMessage = null;
        if (response != null && response.isLoggedIn()) {
            mView.showMessage(R.string.xa_pin_change_success);
            mView.closeWithResultCode(Activity.RESULT_OK);
        } else {
            if (response != null) {
                errorMessage = response.getErrorMessage();
            }
            if (PresenterTextUtils.isEmpty(errorMessage)) {
                resetChangePinLayout(R.string.xa_pin_change_failure);
            } else {
                resetChangePinLayout(errorMessage);
            }
        }
    }

    /**
     * Handles the {@code response} from the request.
     *
     * @param response auth response from a request to update fingerprint
     */
    private void handleChangeFingerprintResponse(AuthResponse response) {
        // A failed fingerprint save also keeps the activity open and resets the fragment rather
        // than closing.
        mView.dismissProgressDialog();
        String errorMessage = null;
        if (response != null && response.isLoggedIn()) {
            mView.showMessage(R.string.xa_fingerprint_pin_saved);
            mView.closeWithResultCode(Activity.RESULT_OK);
        } else {
            if (response != null) {
                errorMessage = response.getErrorMessage();
            }
            if (PresenterTextUtils.isEmpty(errorMessage)) {
                resetChangeFingerprintLayout(R.string.xa_fingerprint_error_saving_pin);
            } else {
                resetChangeFingerprintLayout(errorMessage);
            }
        }
    }

    /**
     * Handles the {@code response} from the request.
     *
     * @param response auth response from a request to remove fingerprint
     */
    private void handleRemoveFingerprintResponse(AuthResponse response) {
        handleAuthMethodResponse(R.string.xa_fingerprint_removal_success,
                R.string.xa_fingerprint_removal_fail,
                response);
    }

    /**
     * Handles the {@code response} from the request.
     *
     * @param response auth response from a request to remove pin
     */
    private void handleRemovePinResponse(AuthResponse response) {
        handleAuthMethodResponse(R.string.xa_pin_removed_successfully,
                R.string.xa_pin_auth_removal_failed,
                response);
    }

    /**
     * A 401 sends the user to the auth activity without closing; any other error closes with
     * closeResultCode after a message that depends on network state.
     */
    private void handleAuthMethodErrorResponse(int message, int closeResultCode, Throwable throwable) {
        mView.dismissProgressDialog();
        if (mAuthUtils.is401Error(throwable)) {
            mView.displayAuthActivity();
        } else {
            if (mAuthUtils.isConnectedToNetwork(mContext)) {
                mView.showMessage(message);
            } else {
                mView.showMessage(R.string.xa_network_unavailable);
            }
            mView.closeWithResultCode(closeResultCode);
        }
    }

    private void handleRemoveFingerprintFailure(Throwable throwable) {
        handleAuthMethodErrorResponse(R.string.xa_fingerprint_removal_fail,
                Activity.RESULT_OK,
                throwable);
    }

    /**
     * Handles resetting the change fingerprint layout per failure reason.
     *
     * @param throwable throwable that caused failure
     */
    private void handleChangeFingerprintFailure(Throwable throwable) {
        // Same 401 rule as the other failure handlers, but the fingerprint form is reset instead
        // of closing.
        mView.dismissProgressDialog();
        if (mAuthUtils.is401Error(throwable)) {
            mView.displayAuthActivity();
        } else {
            if (mAuthUtils.isConnectedToNetwork(mContext)) {
                resetChangeFingerprintLayout(R.string.xa_fingerprint_error_saving_pin);
            } else {
                resetChangeFingerprintLayout(R.string.xa_network_unavailable);
            }
        }
    }

    /**
     * Handles resetting the change pin layout per failure reason.
     *
     * @param throwable throwable that caused failure
     */
    private void handleChangePinFailure(Throwable throwable) {
        mView.dismissProgressDialog();
        if (mAuthUtils.is401Error(throwable)) {
            mView.displayAuthActivity();
        } else {
            if (mAuthUtils.isConnectedToNetwork(mContext)) {
                resetChangePinLayout(R.string.xa_pin_change_failure);
            } else {
                resetChangePinLayout(R.string.xa_network_unavailable);
            }
        }
    }

    private void handleRemovePinFailure(Throwable throwable) {
        handleAuthMethodErrorResponse(R.string.xa_pin_auth_removal_failed,
                Activity.RESULT_OK,
                throwable);
    }

    /**
     * Begins observing an observable for changing a fingerprint over the network.
     * On a 401 failure the auth activity is displayed.
     *
     * @param newPin new pin/fingerprint
     */
    @Override
    public void changeFingerprint(String newPin) {
        mView.showProgressDialog(R.string.xa_fingerprint_saving_fingerprint, false);

        // Work is subscribed on io and observed on mainThread, so the handlers can touch the view.
        mDisposable.add(mAuthenticator.changeFingerprint(newPin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(authResponse -> handleChangeFingerprintResponse(authResponse),
                        throwable -> handleChangeFingerprintFailure(throwable)));
    }

    /**
     * Begins observing an observable for changing a pin over the network.
     * On a 401 failure the auth activity is displayed.
     *
     * @param newPin new pin
     */
    @Override
    public void changePin(String newPin) {
        mView.showProgressDialog(R.string.xa_pin_create_progress_message, false);

        mDisposable.add(mAuthenticator.changePin(newPin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(authResponse -> handleChangePinResponse(authResponse),
                        throwable -> handleChangePinFailure(throwable)));
    }

    /**
     * Removes fingerprint auth over the network. On a logged-in response the authenticator is also
     * switched to password login.
     */
    @Override
    public void removeCurrentFingerprint() {
        mView.showProgressDialog(R.string.xa_disabling_fingerprint, false);

        mDisposable.add(mAuthenticator.removeFingerprint()
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(authResponse -> {
                            handleRemoveFingerprintResponse(authResponse);
                            // Runs after the response handler, which has already closed the
                            // activity with RESULT_OK on success.
                            switchToPasswordLogin(authResponse != null && authResponse.isLoggedIn());
                        },
                        throwable -> handleRemoveFingerprintFailure(throwable)));
    }

    /**
     * Removes pin auth over the network, falling back to password login on success, the same as
     * removeCurrentFingerprint.
     */
    @Override
    public void removeCurrentPin() {
        mView.showProgressDialog(R.string.xa_removing_pin, false);

        mDisposable.add(mAuthenticator.removePin()
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(authResponse -> {
                            handleRemovePinResponse(authResponse);
                            switchToPasswordLogin(authResponse != null && authResponse.isLoggedIn());
                        },
                        throwable -> handleRemovePinFailure(throwable)));
    }

    /**
     * This forgot-pin path logs out locally, makes no network call, and closes with
     * RESULT_FORGOT_PIN.
     */
    @Override
    public void removePin() {
        mAuthenticator.logout();
        mView.closeWithResultCode(RESULT_FORGOT_PIN);
    }

    @Override
    public void cancelChangePin() {
        cancelVerification();
    }

    @Override
    public void cancelVerification() {
        mView.closeWithResultCode(Activity.RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {
        cancelVerification();
    }

    private void handleEnableAutoLoginResponse(
            AuthResponse response) {
        handleAuthMethodResponse(R.string.xa_auto_login_enabled_successfully,
                R.string.xa_auto_login_enabling_fail,
                response);
    }

    /**
     * An enable failure closes with RESULT_FATAL_AUTO_LOGIN_ERROR, while the other error paths
     * close with RESULT_OK.
     */
    private void handleEnableAutoLoginFailure(Throwable throwable) {
        handleAuthMethodErrorResponse(R.string.xa_auto_login_enabling_fail,
                RESULT_FATAL_AUTO_LOGIN_ERROR,
                throwable);
    }

    /**
     * The exception is ignored; only the fatal result code reaches the caller.
     */
    @Override
    public void fatalFingerprintError(Exception e) {
        mView.closeWithResultCode(RESULT_FATAL_FINGERPRINT_ERROR);
    }

    /**
     * Starts the appropriate fragment for changing the user credentials.
     */
    private void startAuthChangeFlow() {
        // 601, 602 and 604 select pin, fingerprint and auto-login flows. Any other non-zero value
        // takes the password-change branch.
        if (currentConfigChangeTarget == 602) { // change fingerprint
            if (mAuthenticator.hasFingerprint()) {
                mView.closeWithResultCode(RESULT_ALREADY_USING_FINGERPRINT);
            } else {
                mView.displayChangeFingerprintFragment();
            }
        } else if (currentConfigChangeTarget == 601) { // change pin
            mView.displayChangePinFragment();
        } else if (currentConfigChangeTarget == 604) { // toggle auto login
            if (mAuthProvider.isAutoLoginEnabled()) {
                disableAutoLogin();
            } else {
                enableAutoLogin();
            }
        } else { // Default change password
            // The password-change fragment is shown first, then at most one second-stage method is
            // removed, checked in the order fingerprint, pin, auto login.
            mView.displayPasswordChangeFragment();
            if (mAuthenticator.hasFingerprint()) {
                removeCurrentFingerprint();
            } else if (mAuthenticator.hasPin()) {
                removeCurrentPin();
            } else if(mAuthProvider.isAutoLoginEnabled()) {
                disableAutoLogin();
            } else {
                // With no second-stage method to remove, the activity closes at once with
                // RESULT_OK.
                mView.closeWithResultCode(Activity.RESULT_OK);
                mView.showMessage(R.string.xa_no_stage_2_security);
            }
        }
    }

    /**
     * Only a successful removal moves the authenticator to password login; a failure leaves the
     * current login method in place.
     */
    private void switchToPasswordLogin(boolean showLogin) {
        if (showLogin) {
            mAuthenticator.onPasswordLogin();
        }
    }

    /**
     * Handles the result returned by the auth activity.
     *
     * @param authChangeFlowResult result code as set by the auth activity
     *                             result
     */
    @Override
    public void onAuthActivityReturn(int authChangeFlowResult, Intent data) {
        // Any code other than RESULT_OK, including RESULT_CANCELED, is handled as a failure.
        if (authChangeFlowResult == Activity.RESULT_OK) {
            handleAuthSuccess();
        } else {
            handleAuthFailure(data);
        }
    }

    /**
     * Handles a successful auth activity result by starting the change flow.
     */
    @Override
    public void handleAuthSuccess() {
        // Restarts the flow from the stored target, so the same action is retried once the user
        // has re-authenticated.
        startAuthChangeFlow();
    }

    /**
     * Handles an unsuccessful auth activity result.
     * <p>
     * If {@code intent} is not {@code null}, the failure result is read from
     * its extras, otherwise the unknown failure result is used, and passed to
     * {@link AuthConfigActivityContract.View#closeAuthConfigWithFailure(int)}.
     *
     * @param intent data that the request contains, usually {@code null}
     */
    @Override
    public void handleAuthFailure(Intent intent) {
        final int failureResult;
        // 1001 is used both when there is no intent and when the extra is absent.
        failureResult = intent != null ?
                intent.getIntExtra("auth_result_key", 1001) : 1001;
        mView.closeAuthConfigWithFailure(failureResult);
    }

    @Override
    public void startSessionTimeoutCounter() {
        mSessionTimeoutManager.updateLastActiveTime();
    }

    @Override
    public void stopSessionTimeoutCounter() {
        // An expired session clears the stored session and sends the user back to authenticate.
        if (!mSessionTimeoutManager.isSessionActive()) {
            mAuthProvider.clearSession();
            mView.displayAuthActivity();
        }
    }

    /**
     * Disables auto login.
     */
    @Override
    public void disableAutoLogin() {
        mView.showProgressDialog(R.string.xa_disabling_auto_login, false);

        mDisposable.add(mAuthenticator.disableAutoLogin()
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(authResponse -> {
                            handleDisableAutoLoginResponse(authResponse);
                            switchToPasswordLogin(authResponse != null && authResponse.isLoggedIn());
                        },
                        throwable -> handleDisableAutoLoginFailure(throwable)));
    }

    /**
     * Enables auto login using a pin created by the {@link AutoLoginHelper}.
     */
    @Override
    public void enableAutoLogin() {
        // Failure to create the pin is caught here and closed as fatal; errors from the request
        // itself go to handleEnableAutoLoginFailure.
        try {
            mView.showProgressDialog(R.string.xa_auto_login_saving_pin, false);
            String autoLoginPin = mAutoLoginHelper.createAutoLoginPin();
            mDisposable.add(mAuthenticator.enableAutoLogin(autoLoginPin)
                    .subscribeOn(mSchedulersProvider.io())
                    .observeOn(mSchedulersProvider.mainThread())
                    .subscribe(this::handleEnableAutoLoginResponse,
                            this::handleEnableAutoLoginFailure));
        } catch (Exception e) {
            mView.showMessage(R.string.xa_auto_login_enabling_fail);
            mView.closeWithResultCode(RESULT_FATAL_AUTO_LOGIN_ERROR);
        }
    }

    /**
     * Handles the {@code response} from the request.
     *
     * @param response auth response from a request to disable auto login
     */
    private void handleDisableAutoLoginResponse(AuthResponse response) {
        handleAuthMethodResponse(R.string.xa_auto_login_disabled_successfully,
                R.string.xa_auto_login_disabling_fail,
                response);
    }

    private void handleDisableAutoLoginFailure(Throwable throwable) {
        handleAuthMethodErrorResponse(R.string.xa_auto_login_disabling_fail,
                Activity.RESULT_OK,
                throwable);
    }
}
