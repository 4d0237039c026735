package com.obvedex.authentication.core.manager;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.FingerprintHelper;

import f.b.l0.i_2;
import f.b.u;

/**
 * Tracks fingerprint login on top of the pin store. Its flag is separate from the flags of the pin
 * and auto-login managers.
 */
public class FingerprintManager {
    public static final String IS_FINGERPRINT_CREATED = "xa_is_fingerprint_created";
    private SharedPreferences mPreferences;
    private AuthDataManager mDataManager;
    private AuthUtility mAuthUtils;

    public FingerprintManager(SharedPreferences preferences,
                              AuthDataManager dataManager,
                              AuthUtility authUtils) {
        mDataManager = dataManager;
        mPreferences = preferences;
        mAuthUtils = authUtils;
    }

    private void setIsFingerprintCreated(boolean created) {
        // apply() writes in the background, unlike the pin manager's commit().
        mPreferences.edit().putBoolean(IS_FINGERPRINT_CREATED, created).apply();
    }

    public u<AuthResponse> createFingerprint(String key) {
        return mDataManager.createPin(key).b(new i_2<AuthResponse, u<? extends AuthResponse>>() {
            @Override
            public u<? extends AuthResponse> apply(AuthResponse authResponse) {
                // Creation is judged by isLoggedIn, while removal is judged by isSuccess.
                boolean isSuccess = authResponse != null && authResponse.isLoggedIn();
                if (isSuccess) {
                    setIsFingerprintCreated(true);
                }
                return u.a(authResponse);
            }
        });
    }

    public boolean isFingerprintCreated() {
        return mPreferences.getBoolean(IS_FINGERPRINT_CREATED, false);
    }

    public u<LoginResponse> loginWithFingerprint(String key) {

        return mDataManager.loginWithPin(key).b(new i_2<LoginResponse, u<? extends LoginResponse>>() {
            @Override
            public u<? extends LoginResponse> apply(LoginResponse loginResponse) {
                boolean isSuccess = loginResponse != null && loginResponse.isLoggedIn();
                if (isSuccess) {
                    // Stores the session on success. Unlike auto-login, no event is published.
                    mDataManager.setUserSession(loginResponse.getUserSession());
                }
                return u.a(loginResponse);
            }
        }).e(new i_2<Throwable, LoginResponse>() {
            @Override
            public LoginResponse apply(Throwable t) {
                return mAuthUtils.getLoginErrorResponse(t);
            }
        });
    }


    public void logout() {
        setIsFingerprintCreated(false);
        // Clears both the flag and the fingerprint data held in the same preferences.
        FingerprintHelper.clearFingerprintData(mPreferences);
    }

    public u<AuthResponse> removeFingerprint() {
        return mDataManager.removePin().b(new i_2<AuthResponse, u<? extends AuthResponse>>() {
            @Override
            public u<? extends AuthResponse> apply(AuthResponse authResponse) {
                if (authResponse != null && authResponse.isSuccess()) {
                    logout();
                }
                return u.a(authResponse);
            }
        });
    }
}
