package com.obvedex.identity.services.token

/**
 * User identity details taken from an identity token
 */
public data class IdentityJwtPayload(
    val userId: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val preferredUsername: String,
    val expiresAt: Long,
    val compliance: Compliance?
)
