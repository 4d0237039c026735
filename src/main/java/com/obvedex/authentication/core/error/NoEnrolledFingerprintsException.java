package com.obvedex.authentication.core.error;

/**
 * Exception thrown when trying to login with fingerprint but there's no fingerprint enrolled.
 */

public class NoEnrolledFingerprintsException extends RuntimeException {
    /**
     * Unchecked, so it can pass through stream operators and callers that don't declare it.
     */
    public NoEnrolledFingerprintsException() {
    }
}
