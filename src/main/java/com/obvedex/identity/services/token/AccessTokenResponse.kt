package com.obvedex.identity.services.token

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token endpoint's answer to the authorization code and refresh token grants
 */
@Serializable
data class AccessTokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("token_type") val tokenType: String,
    @SerialName("expires_in") val expiresIn: Long,
    @SerialName("scope") val scope: String = "",
    @SerialName("id_token") val idToken: String,
)
