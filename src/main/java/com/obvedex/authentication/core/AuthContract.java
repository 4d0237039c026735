/*
 * Gathers the library's public contract in one holder that cannot be instantiated: HTTP header
 * names, enums for login methods, results and events, and interfaces for the provider of session
 * and user state, for session timeout handling, and for listeners told of method selection,
 * session start, auth events and logout.
 */
package com.obvedex.authentication.core;

/**
 * Describes the interfaces that the Authentication library exposes.
 */
public final class AuthContract {

    private AuthContract() {
        throw new AssertionError("This utility class should not be instantiated");
    }

    // HTTP headers
    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String HEADER_APP_VERSION = "X-Xero-Version";
    public static final String HEADER_SESSION_ID = "X-Xero-SessionID";
    public static final String HEADER_DEVICE_TOKEN = "X-Xero-DeviceToken";

    /**
     * CANCELED is a member alongside the real methods, so an AuthMethodSelectionListener can be
     * handed a value meaning no method was chosen.
     */
    public enum AuthMethod {PASSWORD, PIN, FINGERPRINT, AUTO_LOGIN, CANCELED}

    public interface AuthProvider {

        boolean isAuthenticated();

        boolean isAutoLoginSupported();

        boolean isAutoLoginEnabled();

        boolean isDeviceSecure();

        boolean hasPasswordUser();

        boolean hasPin();

        boolean hasFingerprint();

        String getSessionId();

        String getUserId();

        String getUserFirstName();

        String getUserLastName();

        String getUserLoginName();

        String getDeviceToken();

        void logout();

        void clearSession();

        void addAuthListener(AuthListener listener);

        void removeAuthListener(AuthListener listener);

        void addAuthMethodSelectionListener(AuthMethodSelectionListener listener);

        void removeAuthMethodSelectionListener(AuthMethodSelectionListener listener);
    }

    /**
     * setSessionTimeout takes a long, the same type as AuthConstants.DEFAULT_SESSION_TIMEOUT.
     */
    public interface SessionTimeoutManager {
        void setSessionTimeout(long timeout);

        void updateLastActiveTime();

        boolean isSessionActive();
    }

    public interface AuthMethodSelectionListener {
        void onAuthMethodSelected(AuthMethod authMethod);
    }

    public interface AuthListener {

        void onSessionStart(String sessionId, String userId);

        /**
         * Each call pairs what happened with how it ended, for example onAuthEvent(PIN, CANCELLED)
         * for a cancelled PIN step.
         */
        void onAuthEvent(AuthEvent authEvent, AuthResult authResult);

        void onLogout();
    }

    public enum AuthResult {
        SUCCESS, FAILURE, CANCELLED
    }

    public enum AuthEvent {
        PASSWORD,
        LOGIN_2SA,
        PIN,
        FINGERPRINT,
        LOGOUT,
        AUTO_LOGIN
    }
}
