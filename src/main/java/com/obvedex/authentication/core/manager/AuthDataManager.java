/*
 * Stores the unencrypted session fields in the injected SharedPreferences under fixed keys, and
 * wraps the auth API calls that need them. login saves the pending session id and device token
 * from the server reply, and loginWith2saKey reads both back to finish a two-step login.
 * setUserSession later writes the full session, which createPin, removePin and the getters read.
 * Writes use apply(), so they are queued for disk but are seen at once by reads through the same
 * preferences object; logout drops all seven keys in one edit.
 */
package com.obvedex.authentication.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obvedex.authentication.core.api.AuthApiFactory;
import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.authentication.core.util.AuthUtility;

import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * AuthDataManager
 * Holds session data which is not encrypted
 *
 */
public class AuthDataManager {

    /**
     * Every one of these keys is removed in logout, so a new key also needs a remove call there.
     */
    protected static final String SESSION_ID = "xa_auth_session_id";
    protected static final String PENDING_SESSION_ID = "xa_pending_session_id";
    protected static final String USER_ID = "xa_auth_user_id";
    protected static final String USER_LAST_NAME = "xa_auth_user_last_name";
    protected static final String USER_FIRST_NAME = "xa_auth_user_first_name";
    protected static final String DEVICE_TOKEN = "xa_auth_device_token";
    protected static final String USER_LOGIN_NAME = "xa_auth_user_login_name";

    /**
     * Keeps the application context rather than the one passed in, so the stored context outlives
     * any short-lived caller.
     */
    public AuthDataManager(Context context, AuthApiFactory factory, AuthUtility utils, SharedPreferences preferences) {
        mApiFactory = factory;
        mContext = context.getApplicationContext();
        mPreferences = preferences;
        mAuthUtils = utils;
    }

    private final AuthApiFactory mApiFactory;
    private Context mContext;
    private SharedPreferences mPreferences;
    private AuthUtility mAuthUtils;

    /**
     * Null until login has stored a pending id.
     */
    private String getPendingSessionId(){return mPreferences.getString(PENDING_SESSION_ID, null);}

    private void setDeviceToken(String token){mPreferences.edit().putString(DEVICE_TOKEN, token).apply();}

    private void setPendingSessionId(String sessionId){mPreferences.edit().putString(PENDING_SESSION_ID, sessionId).apply();}

    private void setSessionId(String sessionId){mPreferences.edit().putString(SESSION_ID, sessionId).apply();}

    private void setUserFirstName(String firstName){mPreferences.edit().putString(USER_FIRST_NAME, firstName).apply();}

    private void setUserId(String userId){mPreferences.edit().putString(USER_ID, userId).apply();}

    private void setUserLastName(String lastName){mPreferences.edit().putString(USER_LAST_NAME, lastName).apply();}

    private void setUserLoginName(String loginName){mPreferences.edit().putString(USER_LOGIN_NAME, loginName).apply();}

    /**
     * Reads the device token and session id when this method is called, not when the Single is
     * subscribed to; both are null before a session is stored.
     */
    public Single<AuthResponse> createPin(String pin) {
        return mApiFactory
                .getAuthApi()
                .savePin(getDeviceToken(), getSessionId(), getDeviceToken(), pin);
    }

    protected String getDeviceToken() {
        return mPreferences.getString(DEVICE_TOKEN, null);
    }

    protected String getSessionId() {
        return mPreferences.getString(SESSION_ID, null);
    }

    protected String getUserFirstName() {
        return mPreferences.getString(USER_FIRST_NAME, null);
    }

    protected String getUserId() {
        return mPreferences.getString(USER_ID, null);
    }

    protected String getUserLastName() {
        return mPreferences.getString(USER_LAST_NAME, null);
    }

    protected String getUserLoginName() {
        return mPreferences.getString(USER_LOGIN_NAME, null);
    }

    public Single<LoginResponse> login(String userName, String password) {
        // Joins manufacturer and model with one space; for example "Acme" and "X1" give "Acme X1".
        String deviceName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);

        return mApiFactory
                .getAuthApi()
                .loginV2(userName, password, deviceName, "Android",
                        mAuthUtils.getVersionInfo(mContext), Build.VERSION.RELEASE)
                .flatMap(new Function<LoginResponse, Single<? extends LoginResponse>>() {
                    // Saves the pending session id and device token before passing the reply on
                    // unchanged, so a later loginWith2saKey can read them; a null field is written
                    // as a removal.
                    @Override
                    public Single<? extends LoginResponse> apply(LoginResponse loginResponse) {
                        setPendingSessionId(loginResponse.getPendingSessionId());
                        setDeviceToken(loginResponse.getDeviceToken());
                        return Single.just(loginResponse);
                    }
                });
    }

    /**
     * Depends on login having run first; otherwise both stored values are null.
     */
    public Single<LoginResponse> loginWith2saKey(String key) {
        return mApiFactory
                .getAuthApi()
                .loginWith2saKey(getPendingSessionId(), getDeviceToken(), key);
    }

    public Single<LoginResponse> loginWithPin(String pin) {
        return mApiFactory
                .getAuthApi()
                .loginWithPin(getDeviceToken(), getDeviceToken(), pin);
    }

    /**
     * Removes the seven keys in a single edit; other keys in the same preferences stay untouched.
     */
    public void logout() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(SESSION_ID);
        editor.remove(PENDING_SESSION_ID);
        editor.remove(DEVICE_TOKEN);
        editor.remove(USER_ID);
        editor.remove(USER_FIRST_NAME);
        editor.remove(USER_LAST_NAME);
        editor.remove(USER_LOGIN_NAME);
        editor.apply();
    }

    public Single<AuthResponse> removePin() {
        return mApiFactory
                .getAuthApi()
                .removePin(getDeviceToken(), getSessionId(), getDeviceToken());
    }

    /**
     * Putting null removes only the session id key; the device token and user fields remain, so
     * the user getters still answer after this.
     */
    protected void removeUserSession() {
        setSessionId(null);
    }

    /**
     * A null session clears only the session id; otherwise all six fields are overwritten, and any
     * null field is removed.
     */
    public void setUserSession(LoginResponse.UserSession session) {
        if (session != null) {
            setSessionId(session.getSessionId());
            setDeviceToken(session.getDeviceToken());
            setUserId(session.getUserId());
            setUserLoginName(session.getUserName());
            setUserFirstName(session.getFirstName());
            setUserLastName(session.getLastName());
        } else {
            removeUserSession();
        }
    }
}
