package com.obvedex.identity.ui.internal

/**
 * Where the unlock screen stands with the user's attempts.
 */
internal enum class AttemptState {
    NOT_ATTEMPTED,
    FIRST_ATTEMPT,
    ATTEMPTING,
    CANCELLED,
    PASSWORD_ERROR,
    PASSWORD_INCORRECT_USER,
    PIN_LOCKED_OUT,
    BIOMETRIC_ERROR,
    BIOMETRIC_ERROR_RETRYABLE,
    BIOMETRIC_LOCKED_OUT,
}
