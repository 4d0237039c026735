/*
 * Turns auto-login on and off and logs in with the stored auto-login secret, reusing the PIN
 * endpoints of AuthDataManager. A local preference flag records whether auto-login is enabled. It
 * is set after a successful enable and cleared by logout or a successful disable. A successful
 * auto-login stores the user session and publishes an AUTO_LOGIN event through AuthMessenger.
 */
package com.obvedex.authentication.core.manager;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public class AutoLoginManager {
    /**
     * Package-private so other classes in this package can read the same preference key.
     */
    static final String IS_AUTO_LOGIN_CREATED = "xa_is_auto_login_created";
    private final SharedPreferences mPreferences;
    private final AuthDataManager mDataManager;
    private final AuthUtility mAuthUtils;
    private final AutoLoginHelper mAutoLoginHelper;
    private final AuthMessenger mAuthMessenger;

    public AutoLoginManager(SharedPreferences preferences,
                            AuthDataManager dataManager,
                            AuthUtility authUtils,
                            AutoLoginHelper autoLoginHelper,
                            AuthMessenger authMessenger) {
        mDataManager = dataManager;
        mPreferences = preferences;
        mAuthUtils = authUtils;
        mAutoLoginHelper = autoLoginHelper;
        mAuthMessenger = authMessenger;
    }

    /**
     * Successful removal clears the flag and the helper's stored data; an unsuccessful response is
     * passed through unchanged, and stream errors propagate because there is no onErrorReturn
     * here.
     */
    public Single<AuthResponse> disableAutoLogin() {
        return mDataManager.removePin().flatMap(new Function<AuthResponse, Single<? extends AuthResponse>>() {
            @Override
            public Single<? extends AuthResponse> apply(AuthResponse authResponse) {
                if (authResponse != null && authResponse.isSuccess()) {
                    logout();
                }
                return Single.just(authResponse);
            }
        });
    }

    public Single<AuthResponse> enableAutoLogin(String password) {

        // The password is sent as the PIN value; the flag is set only when the response reports a
        // logged-in state, not merely success.
        return mDataManager.createPin(password).flatMap(new Function<AuthResponse, Single<? extends AuthResponse>>() {
            @Override
            public Single<? extends AuthResponse> apply(AuthResponse authResponse) {
                boolean isLoggedIn = authResponse != null && authResponse.isLoggedIn();
                if (isLoggedIn) {
                    setAutoLoginEnabled(true);
                }
                return Single.just(authResponse);
            }
        });
    }

    /**
     * Defaults to false when the key has never been written, for example after a fresh install.
     */
    public boolean isAutoLoginEnabled() {
        return mPreferences.getBoolean(IS_AUTO_LOGIN_CREATED, false);
    }

    public Single<LoginResponse> loginWithAutoLogin(String key) {
        return mDataManager.loginWithPin(key).flatMap(new Function<LoginResponse, Single<? extends LoginResponse>>() {
            @Override
            public Single<? extends LoginResponse> apply(LoginResponse response) {
                boolean isSuccess = response != null && response.isLoggedIn();
                if (isSuccess) {
                    // Read once and used for the event; the same object is also stored on the data
                    // manager.
                    LoginResponse.UserSession userSession = response.getUserSession();
                    mDataManager.setUserSession(response.getUserSession());
                    // Published only on a logged-in response, carrying the session id and device
                    // token of that session.
                    mAuthMessenger.publishAuthEvent(
                            AuthContract.AuthEvent.AUTO_LOGIN, true,
                            userSession.getSessionId(), userSession.getDeviceToken());
                }
                return Single.just(response);
            }
        }).onErrorReturn(new Function<Throwable, LoginResponse>() {
            @Override
            public LoginResponse apply(Throwable t) {
                return mAuthUtils.getLoginErrorResponse(t);
            }
        });
    }


    /**
     * Local only: no server call is made; it also serves as the cleanup step after a successful
     * disableAutoLogin.
     */
    public void logout() {
        setAutoLoginEnabled(false);
        mAutoLoginHelper.clearAutoLoginData();
    }

    private void setAutoLoginEnabled(boolean flag) {
        mPreferences.edit().putBoolean(IS_AUTO_LOGIN_CREATED, flag).apply();
    }
}
