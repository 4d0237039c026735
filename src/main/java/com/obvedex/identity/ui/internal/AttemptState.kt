package com.obvedex.identity.ui.internal

/**
 * Where the unlock screen stands with the user's attempts.
 */
internal enum class AttemptState {
    NOT_ATTEMPTED,
    FIRST_ATTEMPT,
    ATTEMPTING,
    CANCELLED,
}
