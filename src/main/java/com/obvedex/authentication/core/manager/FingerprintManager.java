/*
 * Manages fingerprint login on top of AuthDataManager's PIN endpoints, using the given key as the
 * PIN value. A local preference flag records whether a fingerprint has been set up; it is set
 * after a successful create and cleared by logout or a successful remove. A successful fingerprint
 * login stores the returned user session on the data manager.
 */
package com.obvedex.authentication.core.manager;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.FingerprintHelper;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public class FingerprintManager {
    /**
     * Public so code outside this class can read the flag directly from preferences.
     */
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
        // apply writes asynchronously; the in-memory preference value changes at once.
        mPreferences.edit().putBoolean(IS_FINGERPRINT_CREATED, created).apply();
    }

    public Single<AuthResponse> createFingerprint(String key) {
        return mDataManager.createPin(key).flatMap(new Function<AuthResponse, Single<? extends AuthResponse>>() {
            @Override
            public Single<? extends AuthResponse> apply(AuthResponse authResponse) {
                // The flag depends on isLoggedIn, not isSuccess; a null response leaves it unset
                // and is still emitted.
                boolean isSuccess = authResponse != null && authResponse.isLoggedIn();
                if (isSuccess) {
                    setIsFingerprintCreated(true);
                }
                return Single.just(authResponse);
            }
        });
    }

    public boolean isFingerprintCreated() {
        return mPreferences.getBoolean(IS_FINGERPRINT_CREATED, false);
    }

    public Single<LoginResponse> loginWithFingerprint(String key) {

        // Unlike auto-login, no auth event is published on success.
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
     * Clears both the flag and the fingerprint data held in the same preferences through
     * FingerprintHelper; no server call is made.
     */
    public void logout() {
        setIsFingerprintCreated(false);
        FingerprintHelper.clearFingerprintData(mPreferences);
    }

    /**
     * Local data is cleared only on a successful response; errors are not mapped, so they reach
     * the subscriber.
     */
    public Single<AuthResponse> removeFingerprint() {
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
