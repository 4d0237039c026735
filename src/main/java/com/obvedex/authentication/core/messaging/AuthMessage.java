/*
 * Carries one authentication outcome from AuthMessenger's publish calls to its listeners: an
 * event, a result, and an optional session id and device token. Instances are made through the
 * nested Builder, whose values the private constructor copies in through the setters. The public
 * setters leave the message mutable after it is built.
 */
package com.obvedex.authentication.core.messaging;

import com.obvedex.authentication.core.AuthContract.AuthEvent;
import com.obvedex.authentication.core.AuthContract.AuthResult;
import com.obvedex.authentication.ui.utils.PresenterTextUtils;

/**
 * Object holding the information of an auth message
 */

public class AuthMessage {
    private AuthEvent mAuthEvent;
    private AuthResult mAuthResult;
    private String mDeviceToken;
    private String mSessionId;

    /**
     * Fields never set on the builder stay null here, so a built message may lack any of its four
     * values.
     */
    private AuthMessage(final Builder builder) {
        setAuthEvent(builder.mAuthEvent);
        setResult(builder.mResult);
        setSessionId(builder.mSessionId);
        setDeviceToken(builder.mDeviceToken);
    }

    public AuthEvent getAuthEvent() {
        return mAuthEvent;
    }

    public AuthResult getAuthResult() {
        return mAuthResult;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Decides whether listeners get a session start. The result must be SUCCESS and both the
     * session id and the device token must be non-empty. So a success event with a missing token
     * still reaches onAuthEvent but not onSessionStart.
     */
    public boolean hasValidSession() {
        return mAuthResult == AuthResult.SUCCESS && !PresenterTextUtils.isEmpty(getSessionId()) && !PresenterTextUtils.isEmpty(getDeviceToken());
    }

    public void setAuthEvent(final AuthEvent authEvent) {
        mAuthEvent = authEvent;
    }

    public void setDeviceToken(final String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public void setResult(final AuthResult result) {
        mAuthResult = result;
    }

    public void setSessionId(final String sessionId) {
        mSessionId = sessionId;
    }

    public static class Builder {
        private AuthEvent mAuthEvent;
        private String mDeviceToken;
        private AuthResult mResult;
        private String mSessionId;

        public Builder authEvent(final AuthEvent authEvent) {
            mAuthEvent = authEvent;
            return this;
        }

        public Builder authResult(final AuthResult result) {
            mResult = result;
            return this;
        }

        public AuthMessage build() {
            return new AuthMessage(this);
        }

        public Builder deviceToken(final String deviceToken) {
            mDeviceToken = deviceToken;
            return this;
        }

        public Builder sessionId(final String sessionId) {
            mSessionId = sessionId;
            return this;
        }
    }
}
