/*
 * Tells whether an error response's server message contains invalid_grant, and a null message
 * gives false.
 */
package com.obvedex.identity.infrastructure.error

fun IdentityNetworkException.ErrorResponse.isInvalidGrant(): Boolean = (this.serverMessage ?: "").contains("invalid_grant")
