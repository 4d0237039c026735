/*
 * Holds library-wide constants: a default session timeout, a key string for an auth result, and
 * integer result codes for an unknown failure, a login requested through logout, and user
 * cancellations.
 */
package com.obvedex.authentication.core;

public final class AuthConstants {

    /**
     * Evaluates to 300000; the product is computed in int and then widened to long.
     */
    public static final long DEFAULT_SESSION_TIMEOUT = 5 * 60 * 1000; // 5 minutes in milliseconds
    public static final String AUTH_RESULT_KEY = "auth_result_key";

    public static final int AUTH_RESULT_FAILURE_UNKNOWN = 1001;
    public static final int AUTH_RESULT_USER_REQUEST_LOGIN_VIA_LOGOUT = 1004;

    // The Login cancelled result codes are all in the 110x range.
    public static final int AUTH_RESULT_LOGIN_FAILURE_USER_CANCELLED_GENERIC = 1100;
    public static final int AUTH_RESULT_LOGIN_FAILURE_USER_CANCELLED_FROM_LOGIN = 1101;
    public static final int AUTH_RESULT_LOGIN_FAILURE_USER_CANCELLED_FROM_PIN = 1102;
    public static final int AUTH_RESULT_LOGIN_FAILURE_USER_CANCELLED_FROM_FINGERPRINT = 1103;
    public static final int AUTH_RESULT_LOGIN_FAILURE_USER_CANCELLED_FROM_PASSWORD = 1104;

    private AuthConstants() {
        throw new AssertionError("This utility class should not be instantiated");
    }
}
