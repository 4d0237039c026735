/*
 * Defines a closed set of identity network failures as unchecked exceptions, so a when over them
 * can be exhaustive.
 */
package com.obvedex.identity.infrastructure.error

sealed class IdentityNetworkException : RuntimeException() {
    /**
     * Carries the failing response's code with an optional correlation id and server message,
     * which isInvalidGrant reads.
     */
    data class ErrorResponse(
        val code: Int,
        val correlationId: String?,
        val serverMessage: String?
    ) : IdentityNetworkException()

    class InvalidResponse : IdentityNetworkException()

    class TokenPreviouslyInvalid : IdentityNetworkException()
}
