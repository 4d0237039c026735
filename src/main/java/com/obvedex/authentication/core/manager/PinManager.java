/*
 * Manages PIN login through AuthDataManager and keeps a local preference flag showing whether a
 * PIN exists. The flag is set when createPin gets a logged-in response and cleared by logout or a
 * successful removePin. loginWithPin stores the returned user session on success and maps errors
 * to a LoginResponse through AuthUtility.
 */
package com.obvedex.authentication.core.manager;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.authentication.core.util.AuthUtility;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public class PinManager {
    public static final String IS_PIN_CREATED = "xa_is_pin_created";
    private SharedPreferences mPreferences;
    private AuthDataManager mDataManager;
    private AuthUtility mAuthUtils;

    public PinManager(SharedPreferences preferences,
                      AuthDataManager dataManager,
                      AuthUtility authUtils) {
        mDataManager = dataManager;
        mPreferences = preferences;
        mAuthUtils = authUtils;
    }

    private void setIsPinCreated(boolean created) {
        // commit writes synchronously, unlike the apply used by the fingerprint and auto-login
        // flags.
        mPreferences.edit().putBoolean(IS_PIN_CREATED, created).commit();
    }

    public Single<AuthResponse> createPin(String key) {
        return mDataManager.createPin(key).flatMap(new Function<AuthResponse, Single<? extends AuthResponse>>() {
            @Override
            public Single<? extends AuthResponse> apply(AuthResponse authResponse) {
                // A null response or one that is not logged in leaves the flag untouched but is
                // still emitted.
                boolean isSuccess = authResponse != null && authResponse.isLoggedIn();
                if (isSuccess) {
                    setIsPinCreated(true);
                }
                return Single.just(authResponse);
            }
        });
    }

    public boolean isPinCreated() {
        return mPreferences.getBoolean(IS_PIN_CREATED, false);
    }

    public Single<LoginResponse> loginWithPin(String key) {

        // The session is stored only on a logged-in response; otherwise the response is passed
        // through as it is.
        return mDataManager.loginWithPin(key).flatMap(new Function<LoginResponse, Single<? extends LoginResponse>>() {
            @Override
            public Single<? extends LoginResponse> apply(LoginResponse loginResponse) {
                boolean isSuccess = loginResponse != null && loginResponse.isLoggedIn();
                if (isSuccess) {
                    mDataManager.setUserSession(loginResponse.getUserSession());
                }
                return Single.just(loginResponse);
            }
        }).onErrorReturn(new Function<Throwable, LoginResponse>() {
            @Override
            public LoginResponse apply(Throwable t) {
                return mAuthUtils.getLoginErrorResponse(t);
            }
        });
    }


    /**
     * Clears only the local flag; no other stored data and no server state is touched.
     */
    public void logout() {
        setIsPinCreated(false);
    }

    /**
     * Unmapped errors reach the subscriber; the flag is cleared only when isSuccess is true.
     */
    public Single<AuthResponse> removePin() {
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

}
