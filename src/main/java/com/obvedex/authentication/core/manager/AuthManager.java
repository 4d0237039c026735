/*
 * Coordinates the login routes and the choice between PIN, fingerprint and auto-login. Password
 * and two-step logins go through AuthDataManager, while PIN and fingerprint logins go through
 * their own managers; each result becomes an auth event on AuthMessenger. Failures are reported to
 * an optional AuthErrorReceiver and published as failure events, and the stream then returns an
 * error response instead of failing. A successful change of fingerprint or PIN, or enabling
 * auto-login, logs out the other two methods and clears the password-login flag kept in
 * SharedPreferences. Every field is set by injection after the no-argument constructor, so none
 * can be used before that.
 */
package com.obvedex.authentication.core.manager;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.error.AuthErrorCode;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.FingerprintHelper;
import com.obvedex.authentication.ui.utils.PresenterTextUtils;

import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * AuthManager
 *
 * High level class thru which all the authorization calls are going thru
 *
 */
public class AuthManager implements AuthContract.AuthProvider, Authenticator {

    /**
     * Preference key for the flag set by onPasswordLogin; an absent key reads as false.
     */
    public static final String IS_USING_PASSWORD_LOGIN = "xa_is_using_password_login";
    /**
     * Package-private fields, filled through AuthManager_MembersInjector calls in
     * AuthManager_Factory; each stays null on a bare instance.
     */
    Context mContext;
    AuthDataManager mDataManager;
    PinManager mPinManager;
    FingerprintManager mFingerprintManager;
    AutoLoginManager mAutoLoginManager;
    AuthUtility mAuthUtils;
    AuthMessenger mAuthMessenger;
    /**
     * May be null; publishAuthError checks it before use.
     */
    AuthErrorReceiver mAuthErrorReceiver;
    SharedPreferences mSharedPreferences;

    public AuthManager() {}

    /**
     * Used only by password and two-step logins. It stores the user session before publishing, so
     * the getters already return the new values when the event is sent. A null or not-logged-in
     * response publishes loggedIn false with a null id and token.
     */
    private void checkAndHandleLogin(AuthContract.AuthEvent authType, LoginResponse loginResponse) {
        boolean loggedIn = loginResponse != null && loginResponse.isLoggedIn();

        String sessionId = null;
        String deviceToken = null;

        if (loggedIn) {
            LoginResponse.UserSession userSession = loginResponse.getUserSession();
            mDataManager.setUserSession(userSession);
            sessionId = userSession.getSessionId();
            deviceToken = userSession.getDeviceToken();
        }

        mAuthMessenger.publishAuthEvent(authType, loggedIn, sessionId, deviceToken);
    }

    /**
     * Maps the four login events to their own codes; for example FINGERPRINT gives
     * LOGIN_FINGERPRINT, and any other event falls through to AUTH_GENERIC.
     */
    private String getAuthErrorCode(AuthContract.AuthEvent authEvent) {
        String errorCode;
        switch (authEvent) {
            case PASSWORD:
                errorCode = AuthErrorCode.LOGIN_PASSWORD;
                break;

            case LOGIN_2SA:
                errorCode = AuthErrorCode.LOGIN_2SA;
                break;

            case PIN:
                errorCode = AuthErrorCode.LOGIN_PIN;
                break;

            case FINGERPRINT:
                errorCode = AuthErrorCode.LOGIN_FINGERPRINT;
                break;

            default:
                errorCode = AuthErrorCode.AUTH_GENERIC;
        }
        return errorCode;
    }

    /**
     * Sends the debug report first, then the failure event. The message carries the enum name,
     * e.g. "Error from AuthManager#PIN". The failure event is published even when no receiver is
     * set.
     */
    private void publishAuthError(AuthContract.AuthEvent authEvent, Throwable throwable) {
        if (mAuthErrorReceiver != null) {
            String errorCode = getAuthErrorCode(authEvent);
            String errorMsg = "Error from AuthManager#"+authEvent.name();
            mAuthErrorReceiver.onAuthError(errorCode, errorMsg, throwable);
        }
        mAuthMessenger.publishAuthFailureEvent(authEvent);
    }

    /**
     * Stores false rather than removing the key; hasPasswordUser reads the same result either way.
     */
    private void resetUsingPasswordLoginFlag() {
        mSharedPreferences.edit().putBoolean(IS_USING_PASSWORD_LOGIN, false).apply();
    }

    @Override
    public void addAuthListener(AuthContract.AuthListener listener) {
        // Null listeners are dropped here, while addAuthMethodSelectionListener passes its
        // argument straight through.
        if (listener != null) {
            mAuthMessenger.addListener(listener);
        }
    }

    @Override
    public void addAuthMethodSelectionListener(AuthContract.AuthMethodSelectionListener listener) {
        mAuthMessenger.addAuthMethodSelectionListener(listener);
    }

    @Override
    public boolean canUseFingerprint() {
        // Support comes from FingerprintHelper.deviceSupported alone; whether a fingerprint was
        // created is what hasFingerprint reports.
        return FingerprintHelper.deviceSupported(mContext);
    }

    @Override
    public Single<AuthResponse> changeFingerprint(String password) {
        // Creates the new fingerprint first, and only on a successful response logs out PIN and
        // auto-login; a failed response is passed on with nothing cleared.
        return createFingerprint(password).flatMap(new Function<AuthResponse, Single<? extends AuthResponse>>() {
            @Override
            public Single<? extends AuthResponse> apply(AuthResponse authResponse) {
                if (authResponse != null && authResponse.isSuccess()) {
                    mPinManager.logout();
                    mAutoLoginManager.logout();
                    resetUsingPasswordLoginFlag();
                }
                return Single.just(authResponse);
            }
        });
    }

    @Override
    public Single<AuthResponse> changePin(String pin) {
        // Mirrors changeFingerprint: after a successful PIN creation, fingerprint and auto-login
        // are logged out.
        return createPin(pin).flatMap(new Function<AuthResponse, Single<? extends AuthResponse>>() {
            @Override
            public Single<? extends AuthResponse> apply(AuthResponse authResponse) {
                if (authResponse != null && authResponse.isSuccess()) {
                    mFingerprintManager.logout();
                    mAutoLoginManager.logout();
                    resetUsingPasswordLoginFlag();
                }
                return Single.just(authResponse);
            }
        });
    }

    @Override
    public void clearSession() {
        // Removes only the session id; the device token and user fields stay.
        mDataManager.removeUserSession();
    }

    @Override
    public Single<AuthResponse> createFingerprint(String password) {
        // Returns the manager's Single as is, with no other method logged out, unlike
        // changeFingerprint.
        return mFingerprintManager.createFingerprint(password);
    }

    @Override
    public Single<AuthResponse> createPin(String pin) {
        return mPinManager.createPin(pin);
    }

    @Override
    public Single<AuthResponse> disableAutoLogin() {
        return mAutoLoginManager.disableAutoLogin();
    }

    @Override
    public Single<LoginResponse> doAutoLogin(String gatewayId) {
        return mAutoLoginManager.loginWithAutoLogin(gatewayId);
    }

    @Override
    public Single<AuthResponse> enableAutoLogin(String password) {
        return mAutoLoginManager.enableAutoLogin(password)
                .flatMap(new Function<AuthResponse, Single<? extends AuthResponse>>() {
                    @Override
                    public Single<? extends AuthResponse> apply(AuthResponse authResponse) {
                        // Unlike changePin and changeFingerprint, this tests isLoggedIn rather
                        // than isSuccess before logging out fingerprint and PIN.
                        boolean loggedIn = authResponse != null && authResponse.isLoggedIn();
                        if (loggedIn) {
                            mFingerprintManager.logout();
                            mPinManager.logout();
                            resetUsingPasswordLoginFlag();
                        }
                        return Single.just(authResponse);
                    }
                });
    }

    @Override
    public String getDeviceToken() {
        return mDataManager.getDeviceToken();
    }

    /**
     * Returns the same stored value as getUserLoginName.
     */
    @Override
    public String getLastUsername() {
        return mDataManager.getUserLoginName();
    }

    @Override
    public String getSessionId() {
        return mDataManager.getSessionId();
    }

    @Override
    public String getUserFirstName() {
        return mDataManager.getUserFirstName();
    }

    @Override
    public String getUserId() {
        return mDataManager.getUserId();
    }

    @Override
    public String getUserLastName() {
        return mDataManager.getUserLastName();
    }

    @Override
    public String getUserLoginName() {
        return mDataManager.getUserLoginName();
    }

    @Override
    public boolean hasFingerprint() {
        return mFingerprintManager.isFingerprintCreated();
    }

    @Override
    public boolean hasPasswordUser() {
        // False until onPasswordLogin runs, and again after any reset of the flag.
        return mSharedPreferences.getBoolean(IS_USING_PASSWORD_LOGIN, false);
    }

    @Override
    public boolean hasPin() {
        return mPinManager.isPinCreated();
    }

    @Override
    public boolean isAuthenticated() {
        // True only when PresenterTextUtils.isEmpty rejects neither the session id nor the device
        // token.
        String sessionId = mDataManager.getSessionId();
        String deviceToken = mDataManager.getDeviceToken();
        return !PresenterTextUtils.isEmpty(sessionId) && !PresenterTextUtils.isEmpty(deviceToken);
    }

    @Override
    public boolean isAutoLoginEnabled() {
        return mAutoLoginManager.isAutoLoginEnabled();
    }

    @Override
    public boolean isAutoLoginSupported() {
        // Below API level M this is false even when isDeviceSecure reports true through the older
        // setting.
        return isDeviceSecure() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean isDeviceSecure() {
        // From API level M, KeyguardManager answers directly. Older releases fall back to the
        // deprecated lock-pattern setting, where only the value 1 counts as secure and a missing
        // setting reads as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager;
            keyguardManager = mContext.getSystemService(KeyguardManager.class);
            return keyguardManager.isDeviceSecure();
        } else {
            int lockPatternPref = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.LOCK_PATTERN_ENABLED, 0);
            return lockPatternPref == 1;
        }
    }

    @Override
    public Single<LoginResponse> login(String username, String password) {
        return mDataManager
                .login(username, password)
                .flatMap(new Function<LoginResponse, Single<? extends LoginResponse>>() {
                    @Override
                    public Single<? extends LoginResponse> apply(LoginResponse loginResponse) {
                        // Saves the session and publishes a PASSWORD event; the password-login
                        // flag is not set here, only by onPasswordLogin.
                        checkAndHandleLogin(AuthContract.AuthEvent.PASSWORD, loginResponse);
                        return Single.just(loginResponse);
                    }
                })
                .onErrorReturn(new Function<Throwable, LoginResponse>() {
                    @Override
                    public LoginResponse apply(Throwable throwable) {
                        publishAuthError(AuthContract.AuthEvent.PASSWORD, throwable);
                        return mAuthUtils.getLoginErrorResponse(throwable);
                    }
                });
    }

    @Override
    public Single<LoginResponse> loginWith2saKey(String key) {
        return mDataManager
                .loginWith2saKey(key)
                .flatMap(new Function<LoginResponse, Single<? extends LoginResponse>>() {
                    @Override
                    public Single<? extends LoginResponse> apply(LoginResponse loginResponse) {
                        checkAndHandleLogin(AuthContract.AuthEvent.LOGIN_2SA, loginResponse);
                        return Single.just(loginResponse);
                    }
                })
                .onErrorReturn(new Function<Throwable, LoginResponse>() {
                    @Override
                    public LoginResponse apply(Throwable throwable) {
                        publishAuthError(AuthContract.AuthEvent.LOGIN_2SA, throwable);
                        return mAuthUtils.getLoginErrorResponse(throwable);
                    }
                });
    }

    @Override
    public Single<LoginResponse> loginWithFingerprint(String gatewayId) {
        return mFingerprintManager
                .loginWithFingerprint(gatewayId)
                .flatMap(new Function<LoginResponse, Single<? extends LoginResponse>>() {
                    @Override
                    public Single<? extends LoginResponse> apply(LoginResponse loginResponse) {

                        // Unlike password login, this method does not call setUserSession; it only
                        // reads the id and token for the published event.
                        boolean loggedIn = loginResponse != null && loginResponse.isLoggedIn();

                        String sessionId = null;
                        String deviceToken = null;

                        if (loggedIn) {
                            LoginResponse.UserSession userSession = loginResponse.getUserSession();
                            sessionId = userSession.getSessionId();
                            deviceToken = userSession.getDeviceToken();
                        }

                        mAuthMessenger.publishAuthEvent(AuthContract.AuthEvent.FINGERPRINT,
                                loggedIn, sessionId, deviceToken);
                        return Single.just(loginResponse);
                    }
                })
                .onErrorReturn(new Function<Throwable, LoginResponse>() {
                    @Override
                    public LoginResponse apply(Throwable throwable) {
                        publishAuthError(AuthContract.AuthEvent.FINGERPRINT, throwable);
                        return mAuthUtils.getLoginErrorResponse(throwable);
                    }
                });
    }

    @Override
    public Single<LoginResponse> loginWithPin(String pin) {
        return mPinManager
                .loginWithPin(pin)
                .flatMap(new Function<LoginResponse, Single<? extends LoginResponse>>() {
                    @Override
                    public Single<? extends LoginResponse> apply(LoginResponse loginResponse) {

                        // Same handling as fingerprint login: the session is read for the event
                        // but not written through AuthDataManager here.
                        boolean loggedIn = loginResponse != null && loginResponse.isLoggedIn();

                        String sessionId = null;
                        String deviceToken = null;

                        if (loggedIn) {
                            LoginResponse.UserSession userSession = loginResponse.getUserSession();
                            sessionId = userSession.getSessionId();
                            deviceToken = userSession.getDeviceToken();
                        }

                        mAuthMessenger.publishAuthEvent(AuthContract.AuthEvent.PIN, loggedIn,
                                sessionId, deviceToken);
                        return Single.just(loginResponse);
                    }
                })
                .onErrorReturn(new Function<Throwable, LoginResponse>() {
                    @Override
                    public LoginResponse apply(Throwable throwable) {
                        publishAuthError(AuthContract.AuthEvent.PIN, throwable);
                        return mAuthUtils.getLoginErrorResponse(throwable);
                    }
                });
    }

    /**
     * Synchronized on this instance, so concurrent logout calls run one at a time; no other method
     * here takes that lock. Quick-login managers are cleared first, then stored session data, and
     * only then is the logout event sent, followed by the flag reset.
     */
    @Override
    public synchronized void logout() {
        mPinManager.logout();
        mFingerprintManager.logout();
        mAutoLoginManager.logout();
        mDataManager.logout();
        mAuthMessenger.publishUserLogoutEvent();
        resetUsingPasswordLoginFlag();
    }

    @Override
    public void onPasswordLogin() {
        // Changing the PIN or fingerprint, enabling auto-login, and logout all reset this flag;
        // the first three do so only on success.
        mSharedPreferences.edit().putBoolean(IS_USING_PASSWORD_LOGIN, true).apply();
    }

    @Override
    public void removeAuthListener(AuthContract.AuthListener listener) {
        mAuthMessenger.removeListener(listener);
    }

    @Override
    public void removeAuthMethodSelectionListener(AuthContract.AuthMethodSelectionListener listener) {
        mAuthMessenger.removeAuthMethodSelection(listener);
    }

    @Override
    public Single<AuthResponse> removeFingerprint() {
        // Returned as is; no event is published and no other method is touched.
        return mFingerprintManager.removeFingerprint();
    }

    @Override
    public Single<AuthResponse> removePin() {
        return mPinManager.removePin();
    }
}
