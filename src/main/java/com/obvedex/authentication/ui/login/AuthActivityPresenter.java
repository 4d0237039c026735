/*
 * Runs the login flow for the authentication activity. It picks which login or enrollment screen
 * to show, sends each credential action to Authenticator on the io scheduler, and turns the result
 * into view updates on the main thread. Expected order: bindView first, then onCreate, then user
 * actions, and finally unbindView. Every asynchronous action shows a progress dialog and adds its
 * subscription to mDisposable, and its success or error handler dismisses that dialog before
 * choosing the next screen or message. The collaborator fields are package-private and no
 * constructor here assigns them, so they must be set from outside before any callback runs.
 */
package com.obvedex.authentication.ui.login;

import android.content.Context;
import android.os.Bundle;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.error.NoEnrolledFingerprintsException;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.ui.utils.PresenterTextUtils;
import com.obvedex.authentication.ui.utils.SchedulersProvider;
import com.obvedex.authentication.ui.views.Environment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class AuthActivityPresenter implements AuthActivityContract.Presenter {

    /**
     * Collaborators are set from outside the class; every presenter method dereferences them
     * without null checks.
     */
    AuthConfig mAuthConfig;
    Authenticator mAuthenticator;
    AuthContract.AuthProvider mAuthProvider;
    HostUrlContract.HostUrlProvider mHostUrlProvider;
    SchedulersProvider mSchedulersProvider;
    AuthErrorReceiver mErrorReceiver;
    Context mContext;
    AuthUtility mAuthUtils;
    AuthMessenger authMessenger;

    /**
     * Set by bindView; every handler below calls into it, so no action may arrive before binding.
     */
    private AuthActivityContract.View mView;
    /**
     * Holds all in-flight Authenticator subscriptions so unbindView can cancel them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void bindView(AuthActivityContract.View view) {
        mView = view;
    }

    @Override
    public void unbindView(AuthActivityContract.View view) {
        // Disposing cancels the pending Authenticator calls, so their callbacks cannot reach a
        // view that is going away. The progress dialog is then dismissed through the stored mView;
        // the view argument is not used.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable.clear();
        }
        mView.dismissProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts authentication only on a fresh creation; a recreated activity with saved state
        // keeps the screen it already had.
        if (savedInstanceState == null) {
            authenticate();
        }
    }

    /**
     * Kicks off authentication: auto login or the matching local login form
     */
    private void authenticate() {
        // Precedence is auto login, then fingerprint, then PIN, then password. A device with both
        // fingerprint and PIN set up gets the fingerprint form. Without any of these, the password
        // form is prefilled with the last username when a password user exists, otherwise the
        // blank login form is shown.
        if (shouldDisplayAutoLoginFragment()) {
            mView.displayAutoLoginFragment();
        } else if (mAuthenticator.hasFingerprint()) {
            mView.displayFingerprintLoginFragment();
        } else if (mAuthenticator.hasPin()) {
            mView.displayPinLoginFragment();
        } else {
            if (mAuthenticator.hasPasswordUser()) {
                mView.displayPasswordLoginFragment(mAuthenticator.getLastUsername());
            } else {
                mView.displayLoginFragment();
            }
        }
    }

    @Override
    public void onEnvironmentConfigClick() {
        // The debug host and preset panels are only built outside release builds; in a release
        // build the click does nothing.
        if (!mHostUrlProvider.isReleaseBuild()) {

            String hostUrl = mHostUrlProvider.getHostUrl();
            // Position is the index of the current host in the environment list, or -1 when the
            // host is empty or matches no entry.
            int position = getDebugServerPosition(hostUrl);

            mView.setupDebugEnvironmentConfigLayout(hostUrl, position);
            mView.setupDebugUserLoginPresetsLayout();

            mView.displayDebugBranchEnvironment();
            mView.showDebugConfigLayouts();
        }
    }

    @Override
    public void onEnvironmentSelected(int position) {
        // The position indexes mHostUrlProvider.getEnvironments(), so it must come from a picker
        // filled from that same list; an out-of-range value throws.
        mHostUrlProvider.setHostUrl(((Environment) mHostUrlProvider.getEnvironments().get(position)).getHostUrl());
        mView.setCustomHostTextDisplay(((Environment) mHostUrlProvider.getEnvironments().get(position)).getHostUrl());
    }

    @Override
    public void onCustomEnvironmentSet(String hostUrl) {

        // An empty entry falls back to the first environment's host, so the list must hold at
        // least one entry.
        if (PresenterTextUtils.isEmpty(hostUrl)) {
            hostUrl = ((Environment) mHostUrlProvider.getEnvironments().get(0)).getHostUrl();
        }

        mView.showMessage("Changed host to \n " + hostUrl);

        mHostUrlProvider.setHostUrl(hostUrl);
        mView.setCustomHostTextDisplay(hostUrl);
        mView.closeSoftKeyboard();
    }

    @Override
    public void onUserRequestPasswordLogin() {
        // Logging out before closing with failure code 1004 clears the current credentials, so the
        // caller can start a password login from a clean state.
        mAuthenticator.logout();
        mView.closeAuthWithFailure(1004);
    }

    @Override
    public void doAutoLogin(String pin) {
        // The dialog is not cancelable (false); only the success or error handler below dismisses
        // it.
        mView.showProgressDialog(R.string.xa_login_progress_message, false);

        mDisposable.add(mAuthenticator.doAutoLogin(pin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse loginResponse) {
                        handleAutoLoginResponse(loginResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error goes down the same path as an unsuccessful response: the
                        // auto-login failure screen, plus a network notice when offline.
                        handleAutoLoginResponseFailure();
                    }
                }));
    }

    @Override
    public void createAutoLoginPin(String pin) {
        mView.showProgressDialog(R.string.xa_auto_login_saving_pin, false);

        mDisposable.add(mAuthenticator.enableAutoLogin(pin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(new Consumer<AuthResponse>() {
                    @Override
                    public void accept(AuthResponse response) {
                        handleEnableAutoLoginResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // This error path dismisses the dialog itself because
                        // handleEnableAutoLoginError only shows a message.
                        mView.dismissProgressDialog();
                        handleEnableAutoLoginError();
                    }
                }));
    }

    @Override
    public void forgetPin() {
        // Same as onUserRequestPasswordLogin: logout and close with code 1004.
        mAuthenticator.logout();
        mView.closeAuthWithFailure(1004);
    }

    @Override
    public void onAutoLoginKeysInvalidated() {
        // A null last username becomes an empty string so the login form can be prefilled
        // unconditionally.
        String username = mAuthenticator.getLastUsername() != null ? mAuthenticator.getLastUsername() : "";
        mView.displayLoginFragmentFromKeyInvalidation(username, R.string.xa_auto_login_invalidated_error);
    }

    @Override
    public void createPin(String pin) {
        mView.showProgressDialog(R.string.xa_pin_create_progress_message, false);

        mDisposable.add(mAuthenticator.createPin(pin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(new Consumer<AuthResponse>() {
                    @Override
                    public void accept(AuthResponse response) {
                        handleCreatePinResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onCreatePinFailure(throwable);
                    }
                }));
    }

    @Override
    public void login(String username, String password) {
        // Input is checked before any network call. Example: username "amy" and an empty password
        // shows the must-enter-password message; an empty username shows the name-and-password
        // message whatever the password is.
        if (PresenterTextUtils.isEmpty(username) || PresenterTextUtils.isEmpty(password)) {
            if (!PresenterTextUtils.isEmpty(username) && PresenterTextUtils.isEmpty(password)) {
                mView.showMessage(R.string.xa_password_login_form_must_enter_pw);
            } else {
                mView.showMessage(R.string.xa_login_form_must_enter_name_pw);
            }
        } else {
            mView.showProgressDialog(R.string.xa_login_progress_message, false);

            mDisposable.add(mAuthenticator.login(username, password)
                    .subscribeOn(mSchedulersProvider.io())
                    .observeOn(mSchedulersProvider.mainThread())
                    .subscribe(new Consumer<LoginResponse>() {
                        @Override
                        public void accept(LoginResponse response) {
                            handleLoginResponse(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A thrown error passes null, so onLoginFailure skips every
                            // response-specific branch and ends at the network or generic message.
                            onLoginFailure(null);
                        }
                    }));
        }
    }

    @Override
    public void onFingerprintPermanentlyInvalidated() {
        mView.dismissProgressDialog();
        // The username is read before logout runs, so the login form can still be prefilled after
        // the fingerprint credentials are removed.
        String username = mAuthenticator.getLastUsername() != null ? mAuthenticator.getLastUsername() : "";
        mAuthenticator.logout();
        mView.displayLoginFragmentFromKeyInvalidation(username, R.string.xa_fingerprint_key_invalidated_error);
    }

    @Override
    public void createFingerprintPin(String pin) {
        // Enrollment stores the fingerprint-protected PIN; a response without a login result or an
        // error both end with the fingerprint create screen reset.
        mView.showProgressDialog(R.string.xa_fingerprint_saving_fingerprint, false);

        mDisposable.add(mAuthenticator.createFingerprint(pin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(new Consumer<AuthResponse>() {
                    @Override
                    public void accept(AuthResponse authResponse) {
                        handleCreateFingerprintPinResponse(authResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onCreateFingerprintPinFailure(throwable);
                    }
                }));
    }

    @Override
    public void loginWithFingerprint(String pin) {
        mView.showProgressDialog(R.string.xa_login_progress_message, false);

        mDisposable.add(mAuthenticator.loginWithFingerprint(pin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse response) {
                        handleFingerprintLoginResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors and unsuccessful responses both end in onFingerprintLoginFailure,
                        // which shows a message and resets the fingerprint form.
                        onFingerprintLoginFailure();
                    }
                }));
    }

    @Override
    public void loginWithPin(String pin) {
        mView.showProgressDialog(R.string.xa_login_progress_message, false);

        mDisposable.add(mAuthenticator.loginWithPin(pin)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse response) {
                        handlePinLoginResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Null again means only the network check and the generic PIN error can
                        // apply.
                        onPinLoginFailure(null);
                    }
                }));
    }

    @Override
    public void onPasswordLogin() {
        // Authenticator is told about the password login before the activity closes.
        mAuthenticator.onPasswordLogin();
        mView.closeAuth();
    }

    @Override
    public void onPasswordLoginClosed() {
        // Closing the password form logs out and returns to the blank login form.
        logoutAndShowLoginFragment();
    }

    @Override
    public void verify2sa(String key) {
        mView.showProgressDialog(R.string.xa_login_progress_message, false);

        // The second-step key is checked against the session from the first login step; failures
        // stay on the 2SA screen unless the response signals lockout or a fatal token error.
        mDisposable.add(mAuthenticator.loginWith2saKey(key)
                .subscribeOn(mSchedulersProvider.io())
                .observeOn(mSchedulersProvider.mainThread())
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse loginResponse) {
                        handle2saLoginResponse(loginResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        on2saLoginFailure(null);
                    }
                }));
    }

    @Override
    public void onFingerprintFatalError(Throwable throwable) {
        // A device without enrolled fingerprints goes to the method chooser only when device
        // authentication is enabled. Any other fatal error is reported, a message is shown, and
        // the user is logged out and sent to the login form.
        if (mAuthConfig.isAuthFromDeviceEnabled() && throwable instanceof NoEnrolledFingerprintsException) {
            mView.displayLoginMethodChooserFragment();
        } else {
            mErrorReceiver.onAuthError("xa_1101", "onFingerprintFatalError", throwable);
            mView.showMessage(R.string.xa_fingerprint_settings_generic_error);
            logoutAndShowLoginFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // Branch order matters. Example: back on the PIN create screen with device auth enabled
        // goes to the chooser through the first branch. The PIN create branch further down is only
        // reached when device auth is off; it offers fingerprint enrollment when possible,
        // otherwise it logs out.
        if (shouldGoBackToLoginChooser()) {
            mView.displayLoginMethodChooserFragment();
        } else if (shouldLogout()) {
            logoutAndShowLoginFragment();
        } else if (mView.isCurrentFragmentPinCreate()) {
            if (mAuthenticator.canUseFingerprint()) {
                mView.displayFingerprintCreateFragment();
            } else {
                logoutAndShowLoginFragment();
            }
        } else {
            // Each login screen maps to a cancel code: 1101 login, 1102 PIN, 1103 fingerprint,
            // 1104 password. Any other screen gets 1100 and is also reported as an unknown cancel.
            int errorCode;

            if (mView.isCurrentFragmentLogin()) {
                errorCode = 1101;
            } else if (mView.isCurrentFragmentPinLogin()) {
                errorCode = 1102;
            } else if (mView.isCurrentFragmentFingerprintLogin()) {
                errorCode = 1103;
            } else if (mView.isCurrentFragmentPasswordLogin()) {
                errorCode = 1104;
            } else {
                errorCode = 1100;
                mErrorReceiver.onAuthError("xa_1005", "Cancelled out of Auth with unknown reason", new Exception());
            }

            mView.closeAuthWithFailure(errorCode);
            // The cancel event is published after the close request, using the same code.
            publishAuthCancelledEvent(errorCode);
        }
    }

    private void logoutAndShowLoginFragment() {
        mAuthenticator.logout();
        mView.displayLoginFragment();
    }

    private boolean shouldDisplayAutoLoginFragment() {
        // Auto login takes priority purely from the provider flag; local credentials are not
        // consulted first.
        return mAuthProvider.isAutoLoginEnabled();
    }

    private void onLoginFailure(LoginResponse response) {
        mView.dismissProgressDialog();

        // When 2SA is required but not set up, the user is logged out before the dialog is shown,
        // so a half-authenticated session is not left behind. A 2SA lockout only shows the notice
        // and does not log out.
        if (response != null && response.is2saRequiredButNotConfigured()) {
            mAuthenticator.logout();
            mView.display2saNotConfiguredDialog();
        } else if (response != null && response.is2saLockedOut()) {
            mView.display2saLockedNotice();
        } else {
            displayLoginErrorMessage(response);
        }
    }

    private void displayLoginErrorMessage(LoginResponse response) {
        int resId;
        // Being offline wins over any response flag. Example: a response marked invalid user/pass
        // received while the device reports no network still shows the network-unavailable
        // message.
        if (!mAuthUtils.isConnectedToNetwork(mContext)) {
            resId = R.string.xa_network_unavailable;
        } else if (response != null && response.isUserPassInvalid()) {
            resId = R.string.xa_login_failure_incorrect_user_pass;
        } else if (response != null && response.isUserAccountLocked()) {
            resId = R.string.xa_login_failure_account_locked;
        } else {
            resId = R.string.xa_login_failure_generic;
        }

        mView.showMessage(resId);
    }

    private void handleLoginResponse(LoginResponse response) {
        mView.dismissProgressDialog();
        mView.closeSoftKeyboard();

        // 2SA is checked before isLoggedIn, so a response with both set still sends the user to
        // the second step.
        if (response != null && response.is2saEnabled()) {
            mView.display2saLoginFragment();
        } else if (response != null && response.isLoggedIn()) {
            onUserLogin();
        } else {
            onLoginFailure(response);
        }
    }

    private void handle2saLoginResponse(LoginResponse response) {
        mView.dismissProgressDialog();

        // Only a logged-in response continues to onUserLogin; anything else, including null, is
        // handled as a 2SA failure.
        if (response != null && response.isLoggedIn()) {
            onUserLogin();
        } else {
            on2saLoginFailure(response);
        }
    }

    private void on2saLoginFailure(LoginResponse response) {
        mView.dismissProgressDialog();
        mView.closeSoftKeyboard();

        // A lockout or a fatal session token error leaves the 2SA screen for the login form. Other
        // failures keep the user on the 2SA entry, update its title and clear the input for a
        // retry.
        if (response != null && response.is2saLockedOut()) {
            mView.showMessage(R.string.xa_2sa_locked_message);
            mView.displayLoginFragment();
        } else if (response != null && response.isSessionTokenFatalError()) {
            mView.displayLoginFragment();
            mView.showMessage(R.string.xa_error_generic);
        } else {
            display2saLoginErrorMessage(response);
            mView.reset2saEntryLayout();
        }
    }

    private void display2saLoginErrorMessage(LoginResponse response) {
        // A specific 2SA failure uses the fixed title. Otherwise a server error message is
        // preferred, and only when that is empty does the title depend on connectivity.
        if (response != null && response.is2saFailure()) {
            mView.set2saTitle(R.string.xa_2sa_authentication_failed);
        } else {
            String message = response != null ? response.getErrorMessage() : null;
            if (PresenterTextUtils.isEmpty(message)) {
                mView.set2saTitle(!mAuthUtils.isConnectedToNetwork(mContext) ? R.string.xa_network_unavailable
                        : R.string.xa_2sa_authentication_failed);
            } else {
                mView.set2saTitle(message);
            }
        }
    }

    private void handleEnableAutoLoginResponse(AuthResponse response) {
        mView.dismissProgressDialog();

        // A logged-in response closes auth directly; any other response shows the auto-login
        // failure screen.
        if (response != null && response.isLoggedIn()) {
            mView.closeAuth();
        } else {
            handleAutoLoginResponseFailure();
        }
    }

    private void handleEnableAutoLoginError() {
        int resId;

        // Only two outcomes: network unavailable when offline, otherwise the generic failure to
        // enable auto login.
        if (!mAuthUtils.isConnectedToNetwork(mContext)) {
            resId = R.string.xa_network_unavailable;
        } else {
            resId = R.string.xa_auto_login_enabling_fail;
        }

        mView.showMessage(resId);
    }

    private void handleAutoLoginResponse(LoginResponse response) {
        mView.dismissProgressDialog();

        // A successful auto login closes auth without the enrollment step that password logins go
        // through in onUserLogin.
        if (response != null && response.isLoggedIn()) {
            mView.closeAuth();
        } else if (response != null && response.is2saRequiredButNotConfigured()) {
            mAuthenticator.logout();
            mView.displayLoginFragment();
            mView.display2saNotConfiguredDialog();
        } else {
            // Offline is reported as a message on top of the failure screen, not instead of it.
            if (!mAuthUtils.isConnectedToNetwork(mContext)) {
                mView.showMessage(R.string.xa_network_unavailable);
            }
            mView.displayAutoLoginFailureFragment();
        }
    }

    private void handleAutoLoginResponseFailure() {
        mView.dismissProgressDialog();
        // The failure screen is shown before the offline check, so the network message appears
        // over it.
        mView.displayAutoLoginFailureFragment();

        if (!mAuthUtils.isConnectedToNetwork(mContext)) {
            mView.showMessage(R.string.xa_network_unavailable);
        }
    }

    private void handleFingerprintLoginResponse(LoginResponse response) {
        mView.dismissProgressDialog();

        if (response != null && response.isLoggedIn()) {
            mView.closeAuth();
        } else if (response != null && response.is2saRequiredButNotConfigured()) {
            mAuthenticator.logout();
            mView.displayLoginFragment();
            mView.display2saNotConfiguredDialog();
        } else {
            onFingerprintLoginFailure();
        }
    }

    private void onFingerprintLoginFailure() {
        mView.dismissProgressDialog();

        // No detail is taken from the response here; the message is either network-unavailable or
        // generic.
        int resId = !mAuthUtils.isConnectedToNetwork(mContext) ? R.string.xa_network_unavailable : R.string.xa_login_failure_generic;

        mView.showMessage(resId);
        mView.resetFingerprintLoginLayout();
    }

    private void handlePinLoginResponse(LoginResponse response) {
        mView.dismissProgressDialog();

        if (response != null && response.isLoggedIn()) {
            mView.closeAuth();
        } else {
            onPinLoginFailure(response);
        }
    }

    private void onPinLoginFailure(LoginResponse response) {
        mView.dismissProgressDialog();

        // Reaching the token limit ends PIN login: the user sees the locked message and moves to
        // the password form. Other failures keep the PIN form and reset it for another try.
        if (response != null && response.isUserTokenLimitReached()) {
            mView.showMessage(R.string.xa_pin_entry_failure_locked);
            mView.displayLoginFragment();
        } else if (response != null && response.is2saRequiredButNotConfigured()) {
            mAuthenticator.logout();
            mView.displayLoginFragment();
            mView.display2saNotConfiguredDialog();
        } else {
            int resId;

            // Offline is checked before the response's PIN error flag, so a wrong PIN entered
            // while offline reports the network.
            if (!mAuthUtils.isConnectedToNetwork(mContext)) {
                resId = R.string.xa_network_unavailable;
            } else if (response != null && response.isPinLoginError()) {
                resId = R.string.xa_pin_entry_failure;
            } else {
                resId = R.string.xa_error_generic;
            }

            mView.showMessage(resId);
            mView.resetPinLoginLayout();
        }
    }

    private void handleCreatePinResponse(AuthResponse response) {
        mView.dismissProgressDialog();

        if (response != null && response.isLoggedIn()) {
            mView.closeAuth();
        } else {
            // A server-supplied error message is preferred; the fixed PIN create failure string is
            // used only when it is null or empty.
            String errorMessage = response != null ? response.getErrorMessage() : null;

            if (PresenterTextUtils.isEmpty(errorMessage)) {
                int resId = R.string.xa_pin_create_failure;
                showMessageAndResetPinLayout(resId);
            } else {
                showMessageAndResetPinLayout(errorMessage);
            }
        }
    }

    private void onCreatePinFailure(Throwable throwable) {
        mView.dismissProgressDialog();

        // A 401 sends the user back to the login form without a message; other errors keep the PIN
        // create screen and reset it.
        if (mAuthUtils.is401Error(throwable)) {
            mView.displayLoginFragment();
        } else {
            int resId = !mAuthUtils.isConnectedToNetwork(mContext) ? R.string.xa_network_unavailable : R.string.xa_pin_create_failure;

            showMessageAndResetPinLayout(resId);
        }
    }

    private void handleCreateFingerprintPinResponse(AuthResponse response) {
        mView.dismissProgressDialog();

        if (response != null && response.isLoggedIn()) {
            mView.closeAuth();
        } else {
            // Same choice as for PIN creation: the server message if present, otherwise the fixed
            // fingerprint saving error.
            String errorMessage = response != null ? response.getErrorMessage() : null;

            if (PresenterTextUtils.isEmpty(errorMessage)) {
                int resId = R.string.xa_fingerprint_error_saving_pin;
                showMessageAndResetFingerprintLayout(resId);
            } else {
                showMessageAndResetFingerprintLayout(errorMessage);
            }
        }
    }

    private void onCreateFingerprintPinFailure(Throwable throwable) {
        mView.dismissProgressDialog();

        // As with PIN creation, a 401 returns to the login form, and other errors reset the
        // fingerprint create screen with a message.
        if (mAuthUtils.is401Error(throwable)) {
            mView.displayLoginFragment();
        } else {
            int resId = !mAuthUtils.isConnectedToNetwork(mContext) ? R.string.xa_network_unavailable : R.string.xa_fingerprint_error_saving_pin;

            showMessageAndResetFingerprintLayout(resId);
        }
    }

    private void onUserLogin() {
        // A user without a stored password user still has to set up a local method: the chooser
        // when device auth is enabled, otherwise fingerprint when usable, otherwise PIN. Users
        // with a password user finish right away.
        if (!mAuthenticator.hasPasswordUser()) {
            if (shouldShowAuthDeviceFragment()) {
                mView.displayLoginMethodChooserFragment();
            } else if (mAuthenticator.canUseFingerprint()) {
                mView.displayFingerprintCreateFragment();
            } else {
                mView.displayPinCreateFragment();
            }
        } else {
            mView.closeAuth();
        }
    }

    private boolean shouldShowAuthDeviceFragment() {
        return mAuthConfig.isAuthFromDeviceEnabled();
    }

    private boolean shouldGoBackToLoginChooser() {
        // True only on the fingerprint or PIN create screen when device auth is enabled, since
        // only then did the user arrive there from the chooser.
        return (mView.isCurrentFragmentFingerprintCreate() || mView.isCurrentFragmentPinCreate()) && mAuthConfig.isAuthFromDeviceEnabled();
    }

    private boolean shouldLogout() {
        // Screens reached after a successful first login step; leaving them must drop that
        // session.
        return mView.isCurrentFragment2sa() || mView.isCurrentFragmentFingerprintCreate() || mView.isCurrentFragmentLoginMethodChooser();
    }

    private int getDebugServerPosition(String serverUrl) {
        if (PresenterTextUtils.isEmpty(serverUrl)) {
            return -1;
        }
        for (int i = 0, size = mHostUrlProvider.getEnvironments().size(); i < size; i++) {
            if (serverUrl.equalsIgnoreCase(((Environment) mHostUrlProvider.getEnvironments().get(i)).getHostUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The String overloads show server-supplied text; the int overloads below take a string
     * resource id.
     */
    private void showMessageAndResetFingerprintLayout(String errorMessage) {
        mView.showMessage(errorMessage);
        mView.resetFingerprintCreateFragment();
    }

    private void showMessageAndResetPinLayout(String errorMessage) {
        mView.showMessage(errorMessage);
        mView.resetPinCreateLayout();
    }

    private void showMessageAndResetFingerprintLayout(int errorMessage) {
        mView.showMessage(errorMessage);
        mView.resetFingerprintCreateFragment();
    }

    private void showMessageAndResetPinLayout(int errorMessage) {
        mView.showMessage(errorMessage);
        mView.resetPinCreateLayout();
    }

    private void publishAuthCancelledEvent(int errorCode) {
        // Both 1101 and 1104 publish PASSWORD because both are password forms. Code 1100 and any
        // other value publish nothing.
        switch (errorCode) {
            case 1101:
                authMessenger.publishAuthCancelledEvent(AuthContract.AuthEvent.PASSWORD);
                break;
            case 1102:
                authMessenger.publishAuthCancelledEvent(AuthContract.AuthEvent.PIN);
                break;
            case 1103:
                authMessenger.publishAuthCancelledEvent(AuthContract.AuthEvent.FINGERPRINT);
                break;
            case 1104:
                authMessenger.publishAuthCancelledEvent(AuthContract.AuthEvent.PASSWORD);
                break;
            default:
                break;
        }
    }
}
