/*
 * Holds the reply to an authentication request, mapped by Jackson from its error, authenticated
 * and success fields. isLoggedIn needs both flags true, so a reply with success set but not
 * authenticated counts as not logged in.
 */
package com.obvedex.authentication.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Perform authentication response
 */

public class AuthResponse {
    @JsonProperty("error")
    private String mErrorMessage;
    @JsonProperty("authenticated")
    private boolean mIsAuthenticated;
    @JsonProperty("success")
    private boolean mIsSuccess;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public boolean isLoggedIn() {
        return isSuccess() && isAuthenticated();
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }
}
