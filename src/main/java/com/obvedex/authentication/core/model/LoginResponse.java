/*
 * Models a login reply mapped by Jackson and classifies a failure by comparing its localisation
 * key with fixed keys. Callers read the device token, pending session id and nested user session,
 * plus the is-checks and getErrorMessage. Two static factories build replies locally: one tagged
 * with a client-side generic error key, the other flagged as a session-token fatal error.
 */
package com.obvedex.authentication.core.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginResponse {

    /**
     * These are the keys compared with the localisation key. Only the generic one is also assigned
     * by this class; the rest are only compared.
     */
    private static final String CLIENT_GENERIC_ERROR = "Generic_Error_From_Client";
    private static final String USER_2SA_AUTHENTICATION_NOT_CONFIGURED = "Two_Factor_Authentication_Required_But_Not_Configured";
    private static final String USER_2_SA_AUTHENTICATION_FAILED = "Two_Factor_Authentication_Failed";
    private static final String USER_ACCOUNT_LOCKED = "Login_Account_Locked";
    private static final String USER_LOCKED_OUT_FOR_2SA = "Two_Factor_Authentication_User_Locked_Out";
    private static final String USER_PASS_INVALID = "Login_Username_Or_Password_Invalid";
    private static final String USER_TOKEN_LIMIT = "Login_Device_Token_Limit_Exceeded";
    @JsonProperty("error")
    private String mError;
    @JsonProperty("deviceToken")
    private String mDeviceToken;
    @JsonProperty("mfaEnabled")
    private boolean mIs2saEnabled;
    @JsonProperty("mfaLockedOut")
    private boolean mIs2saLockedOut;
    @JsonProperty("authenticated")
    private boolean mIsAuthenticated;
    /**
     * This field has no JsonProperty, and within this class only getResponseWithSessionError sets
     * it.
     */
    private boolean mIsSessionTokenFatalError;
    @JsonProperty("success")
    private boolean mIsSuccess;
    @JsonProperty("localisationKey")
    private String mLocalizationKey;
    @JsonProperty("message")
    private String mMessage;
    @JsonProperty("msg")
    private String mMsg;
    @JsonProperty("pendingSessionId")
    private String mPendingSessionId;
    @JsonProperty("user")
    private UserSession mUserSession;

    /**
     * Every other field keeps its default, so success and authenticated are false, isLoggedIn is
     * false and no server-key check matches.
     */
    public static LoginResponse getResponseWithGenericError() {
        final LoginResponse loginResponse = new LoginResponse();
        loginResponse.mLocalizationKey = CLIENT_GENERIC_ERROR;
        return loginResponse;
    }

    /**
     * The localisation key stays null, so none of the key checks match; only
     * isSessionTokenFatalError is true.
     */
    public static LoginResponse getResponseWithSessionError() {
        final LoginResponse loginResponse = new LoginResponse();
        loginResponse.mIsSessionTokenFatalError = true;
        return loginResponse;
    }

    /**
     * TextUtils.equals treats two nulls as equal, but every key passed in is a non-null constant,
     * so a missing localisation key matches nothing.
     */
    private boolean isErrorWithKey(final String locKey) {
        return TextUtils.equals(mLocalizationKey, locKey);
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    /**
     * Falls back in the order message, error, msg. If the first two are empty, the msg value is
     * returned even when it is null or empty.
     */
    public String getErrorMessage() {
        if (!TextUtils.isEmpty(mMessage)) {
            return mMessage;
        } else if (!TextUtils.isEmpty(mError)) {
            return mError;
        }

        return mMsg;
    }

    public String getPendingSessionId() {
        return mPendingSessionId;
    }

    public UserSession getUserSession() {
        return mUserSession;
    }

    public boolean is2saEnabled() {
        return mIs2saEnabled;
    }

    public boolean is2saFailure() {
        return isErrorWithKey(USER_2_SA_AUTHENTICATION_FAILED);
    }

    /**
     * Returns true from either the mfaLockedOut flag or the lockout key, so either source alone is
     * enough.
     */
    public boolean is2saLockedOut() {
        return mIs2saLockedOut || isErrorWithKey(USER_LOCKED_OUT_FOR_2SA);
    }

    public boolean is2saRequiredButNotConfigured() {
        return isErrorWithKey(USER_2SA_AUTHENTICATION_NOT_CONFIGURED);
    }

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public boolean isLoggedIn() {
        return isSuccess() && isAuthenticated();
    }

    /**
     * Checks the same key as isUserPassInvalid, so the two always agree.
     */
    public boolean isPinLoginError() {
        return isErrorWithKey(USER_PASS_INVALID);
    }

    public boolean isSessionTokenFatalError() {
        return mIsSessionTokenFatalError;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public boolean isUserAccountLocked() {
        return isErrorWithKey(USER_ACCOUNT_LOCKED);
    }

    public boolean isUserPassInvalid() {
        return isErrorWithKey(USER_PASS_INVALID);
    }

    public boolean isUserTokenLimitReached() {
        return isErrorWithKey(USER_TOKEN_LIMIT);
    }

    /**
     * Nested user object read from the JSON user field, holding the session id, the device token
     * and the name data.
     */
    public static class UserSession {
        @JsonProperty("deviceToken")
        private String mDeviceToken;
        @JsonProperty("firstName")
        private String mFirstName;
        @JsonProperty("lastName")
        private String mLastName;
        @JsonProperty("sessionID")
        private String mSessionId;
        @JsonProperty("skip")
        private boolean mSkip;
        @JsonProperty("userId")
        private String mUserId;
        @JsonProperty("userName")
        private String mUserName;

        public String getDeviceToken() {
            return mDeviceToken;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public String getLastName() {
            return mLastName;
        }

        public String getSessionId() {
            return mSessionId;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUserName() {
            return mUserName;
        }

        public boolean isSkip() {
            return mSkip;
        }
    }
}
