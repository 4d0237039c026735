package com.obvedex.authentication.core.error;

/**
 * Error receiver. The implementation of this class should be used for debug purpose. The succesful login is indicated
 * through the AuthListener.
 *
 */
public interface AuthErrorReceiver {
    /**
     * Debug-only hook. A failure still reaches listeners as a failure event whether or not this
     * receiver is set.
     */
    void onAuthError(String errorCode, String errorMessage, Throwable throwable);
}
