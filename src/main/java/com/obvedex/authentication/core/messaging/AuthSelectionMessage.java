/*
 * Wraps the authentication method a user picked so AuthMessenger can pass it through its selection
 * subject to each AuthMethodSelectionListener. It is built through the nested Builder, and a
 * method never set on the builder stays null.
 */
package com.obvedex.authentication.core.messaging;

import com.obvedex.authentication.core.AuthContract;

/**
 * Object holding information selected authentication method
 */

public class AuthSelectionMessage {
    private AuthContract.AuthMethod mAuthMethod;

    private AuthSelectionMessage(final Builder builder) {
        setAuthMethod(builder.mAuthMethod);
    }

    public AuthContract.AuthMethod getAuthMethod() {
        return mAuthMethod;
    }

    public void setAuthMethod(final AuthContract.AuthMethod authMethod) {
        mAuthMethod = authMethod;
    }

    public static class Builder {
        private AuthContract.AuthMethod mAuthMethod;

        public Builder authMethod(final AuthContract.AuthMethod authMethod) {
            mAuthMethod = authMethod;
            return this;
        }

        public AuthSelectionMessage build() {
            return new AuthSelectionMessage(this);
        }
    }
}
