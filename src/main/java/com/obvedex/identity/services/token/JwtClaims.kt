package com.obvedex.identity.services.token

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JOSE header of a JSON Web Token
 */
@Serializable
internal data class JwtHeader(
    @SerialName("alg") val algorithm: String,
    @SerialName("kid") val keyId: String? = null,
    @SerialName("typ") val type: String? = null,
)

/**
 * The compliance claim of an identity token
 */
@Serializable
data class Compliance(
    @SerialName("updated_at") val updatedAt: Long? = null,
    @SerialName("status") val status: String? = null,
)
