/*
 * Holds the identity server's signing keys in two forms. JsonWebKeysResponse and
 * JsonWebKeyResponse decode the key set with the short JWK member names. JsonWebKey keeps the same
 * values under long names and parcels them by writing its fields in declaration order and reading
 * them back in that order.
 */
package com.obvedex.identity.services.openid

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One signing key of the identity server's key set (RFC 7517)
 */
@Serializable
internal data class JsonWebKey(
    val algorithm: String,
    val exponent: String,
    val keyId: String,
    val keyType: String,
    val modulus: String,
    val use: String,
    val certificateChain: List<String>,
    val thumbprint: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(algorithm)
        out.writeString(exponent)
        out.writeString(keyId)
        out.writeString(keyType)
        out.writeString(modulus)
        out.writeString(use)
        out.writeStringList(certificateChain)
        out.writeString(thumbprint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JsonWebKey> = object : Parcelable.Creator<JsonWebKey> {
            // writeToParcel writes the first six strings from non-null properties, so !! holds for
            // parcels made here; only the thumbprint may come back null.
            override fun createFromParcel(parcel: Parcel): JsonWebKey = JsonWebKey(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<JsonWebKey?> = arrayOfNulls(size)
        }
    }
}

/**
 * The key set document that the discovery document's jwks_uri names
 */
@Serializable
internal data class JsonWebKeysResponse(
    @SerialName("keys") val keys: List<JsonWebKeyResponse>,
)

/**
 * Only x5c and x5t have defaults, an empty list and null. The other six members are required, so a
 * key lacking any of them, such as n or e, makes decoding fail.
 */
@Serializable
internal data class JsonWebKeyResponse(
    @SerialName("alg") val algorithm: String,
    @SerialName("e") val exponent: String,
    @SerialName("kid") val keyId: String,
    @SerialName("kty") val keyType: String,
    @SerialName("n") val modulus: String,
    @SerialName("use") val use: String,
    @SerialName("x5c") val certificateChain: List<String> = emptyList(),
    @SerialName("x5t") val thumbprint: String? = null,
)
