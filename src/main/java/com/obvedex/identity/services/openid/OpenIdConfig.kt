/*
 * Holds an OpenID provider's discovery settings together with its JSON Web Keys as one immutable
 * value that can be serialized with kotlinx.serialization and passed through an Android Parcel.
 * The secondary constructor merges a discovery response and a key-set response into this value.
 * writeToParcel and OpenIdConfigCreator.createFromParcel form a pair that must write and read the
 * same fields in the same order. equals, hashCode and toString cover all 21 fields.
 */
package com.obvedex.identity.services.openid

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Of the 21 fields, only authorizationEndpoint, jwks, revocationEndpoint and tokenEndpoint can be
 * read from outside the class. The rest exist only to be carried through serialization, parceling
 * and equality.
 */
@Serializable
internal class OpenIdConfig(
    val authorizationEndpoint: String,
    private val backchannelLogoutSessionSupported: Boolean,
    private val backchannelLogoutSupported: Boolean,
    private val checkSessionIframe: String,
    private val codeChallengeMethodsSupported: List<String>,
    private val endSessionEndpoint: String,
    private val frontchannelLogoutSessionSupported: Boolean,
    private val frontchannelLogoutSupported: Boolean,
    private val grantTypesSupported: List<String>,
    private val idTokenSigningAlgValuesSupported: List<String>,
    private val introspectionEndpoint: String,
    private val issuer: String,
    private val jwksUri: String,
    val jwks: List<JsonWebKey>,
    private val responseModesSupported: List<String>,
    private val responseTypesSupported: List<String>,
    val revocationEndpoint: String,
    private val subjectTypesSupported: List<String>,
    val tokenEndpoint: String,
    private val tokenEndpointAuthMethodsSupported: List<String>,
    private val userinfoEndpoint: String
) : Parcelable {

    /**
     * Arguments are passed by position to the primary constructor, so their order must match its
     * parameter list exactly. The two flags of the same type that sit next to each other in each
     * logout pair would compile even if swapped, but would then hold each other's values.
     */
    constructor(
        openIdConfigResponse: OpenIdConfigResponse,
        jsonWebKeysResponse: JsonWebKeysResponse
    ) : this(
        openIdConfigResponse.authorizationEndpoint,
        openIdConfigResponse.backchannelLogoutSessionSupported,
        openIdConfigResponse.backchannelLogoutSupported,
        openIdConfigResponse.checkSessionIframe,
        openIdConfigResponse.codeChallengeMethodsSupported,
        openIdConfigResponse.endSessionEndpoint,
        openIdConfigResponse.frontchannelLogoutSessionSupported,
        openIdConfigResponse.frontchannelLogoutSupported,
        openIdConfigResponse.grantTypesSupported,
        openIdConfigResponse.idTokenSigningAlgValuesSupported,
        openIdConfigResponse.introspectionEndpoint,
        openIdConfigResponse.issuer,
        openIdConfigResponse.jwksUri,
        jsonWebKeysResponse.keys.map {
            // Each entry of the key-set response is copied into a new JsonWebKey by position, one
            // value at a time. An empty keys list gives an empty jwks list.
            JsonWebKey(
                it.algorithm,
                it.exponent,
                it.keyId,
                it.keyType,
                it.modulus,
                it.use,
                it.certificateChain,
                it.thumbprint
            )
        },
        openIdConfigResponse.responseModesSupported,
        openIdConfigResponse.responseTypesSupported,
        openIdConfigResponse.revocationEndpoint,
        openIdConfigResponse.subjectTypesSupported,
        openIdConfigResponse.tokenEndpoint,
        openIdConfigResponse.tokenEndpointAuthMethodsSupported,
        openIdConfigResponse.userinfoEndpoint
    )

    /**
     * Returns 0 because the parcel holds only strings, ints and nested keys, and no file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares every field, including the private ones. List fields are equal only when they hold
     * equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenIdConfig) return false

        if (authorizationEndpoint != other.authorizationEndpoint) return false
        if (backchannelLogoutSessionSupported != other.backchannelLogoutSessionSupported) return false
        if (backchannelLogoutSupported != other.backchannelLogoutSupported) return false
        if (checkSessionIframe != other.checkSessionIframe) return false
        if (codeChallengeMethodsSupported != other.codeChallengeMethodsSupported) return false
        if (endSessionEndpoint != other.endSessionEndpoint) return false
        if (frontchannelLogoutSessionSupported != other.frontchannelLogoutSessionSupported) return false
        if (frontchannelLogoutSupported != other.frontchannelLogoutSupported) return false
        if (grantTypesSupported != other.grantTypesSupported) return false
        if (idTokenSigningAlgValuesSupported != other.idTokenSigningAlgValuesSupported) return false
        if (introspectionEndpoint != other.introspectionEndpoint) return false
        if (issuer != other.issuer) return false
        if (jwksUri != other.jwksUri) return false
        if (jwks != other.jwks) return false
        if (responseModesSupported != other.responseModesSupported) return false
        if (responseTypesSupported != other.responseTypesSupported) return false
        if (revocationEndpoint != other.revocationEndpoint) return false
        if (subjectTypesSupported != other.subjectTypesSupported) return false
        if (tokenEndpoint != other.tokenEndpoint) return false
        if (tokenEndpointAuthMethodsSupported != other.tokenEndpointAuthMethodsSupported) return false
        if (userinfoEndpoint != other.userinfoEndpoint) return false

        return true
    }

    /**
     * Folds each field into the result by multiplying by 31 and adding, in declaration order, with
     * booleans counted as 1 or 0. For example, if authorizationEndpoint hashes to h and
     * backchannelLogoutSessionSupported is true, the result after two steps is 31·h + 1. Any field
     * added to equals must also be added here, so that equal objects keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = authorizationEndpoint.hashCode()
        result = 31 * result + if (backchannelLogoutSessionSupported) 1 else 0
        result = 31 * result + if (backchannelLogoutSupported) 1 else 0
        result = 31 * result + checkSessionIframe.hashCode()
        result = 31 * result + codeChallengeMethodsSupported.hashCode()
        result = 31 * result + endSessionEndpoint.hashCode()
        result = 31 * result + if (frontchannelLogoutSessionSupported) 1 else 0
        result = 31 * result + if (frontchannelLogoutSupported) 1 else 0
        result = 31 * result + grantTypesSupported.hashCode()
        result = 31 * result + idTokenSigningAlgValuesSupported.hashCode()
        result = 31 * result + introspectionEndpoint.hashCode()
        result = 31 * result + issuer.hashCode()
        result = 31 * result + jwksUri.hashCode()
        result = 31 * result + jwks.hashCode()
        result = 31 * result + responseModesSupported.hashCode()
        result = 31 * result + responseTypesSupported.hashCode()
        result = 31 * result + revocationEndpoint.hashCode()
        result = 31 * result + subjectTypesSupported.hashCode()
        result = 31 * result + tokenEndpoint.hashCode()
        result = 31 * result + tokenEndpointAuthMethodsSupported.hashCode()
        result = 31 * result + userinfoEndpoint.hashCode()
        return result
    }

    /**
     * Lists every field by name in declaration order, including the whole jwks list through each
     * key's own toString.
     */
    override fun toString(): String {
        return "OpenIdConfig(" +
                "authorizationEndpoint=$authorizationEndpoint, " +
                "backchannelLogoutSessionSupported=$backchannelLogoutSessionSupported, " +
                "backchannelLogoutSupported=$backchannelLogoutSupported, " +
                "checkSessionIframe=$checkSessionIframe, " +
                "codeChallengeMethodsSupported=$codeChallengeMethodsSupported, " +
                "endSessionEndpoint=$endSessionEndpoint, " +
                "frontchannelLogoutSessionSupported=$frontchannelLogoutSessionSupported, " +
                "frontchannelLogoutSupported=$frontchannelLogoutSupported, " +
                "grantTypesSupported=$grantTypesSupported, " +
                "idTokenSigningAlgValuesSupported=$idTokenSigningAlgValuesSupported, " +
                "introspectionEndpoint=$introspectionEndpoint, " +
                "issuer=$issuer, " +
                "jwksUri=$jwksUri, " +
                "jwks=$jwks, " +
                "responseModesSupported=$responseModesSupported, " +
                "responseTypesSupported=$responseTypesSupported, " +
                "revocationEndpoint=$revocationEndpoint, " +
                "subjectTypesSupported=$subjectTypesSupported, " +
                "tokenEndpoint=$tokenEndpoint, " +
                "tokenEndpointAuthMethodsSupported=$tokenEndpointAuthMethodsSupported, " +
                "userinfoEndpoint=$userinfoEndpoint" +
                ")"
    }

    /**
     * The write order here is the contract that createFromParcel reads back. Inserting, removing
     * or reordering a line without the same change in the reader shifts every value after it.
     * Booleans are written as the ints 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(authorizationEndpoint)
            writeInt(if (backchannelLogoutSessionSupported) 1 else 0)
            writeInt(if (backchannelLogoutSupported) 1 else 0)
            writeString(checkSessionIframe)
            writeStringList(codeChallengeMethodsSupported)
            writeString(endSessionEndpoint)
            writeInt(if (frontchannelLogoutSessionSupported) 1 else 0)
            writeInt(if (frontchannelLogoutSupported) 1 else 0)
            writeStringList(grantTypesSupported)
            writeStringList(idTokenSigningAlgValuesSupported)
            writeString(introspectionEndpoint)
            writeString(issuer)
            writeString(jwksUri)
            // The key count is written first so that the reader knows how many key blocks follow.
            // For example, two keys are written as the int 2 followed by two blocks, each written
            // by a key's own writeToParcel with the same flags passed along.
            writeInt(jwks.size)
            jwks.forEach { key -> key.writeToParcel(this, flags) }
            writeStringList(responseModesSupported)
            writeStringList(responseTypesSupported)
            writeString(revocationEndpoint)
            writeStringList(subjectTypesSupported)
            writeString(tokenEndpoint)
            writeStringList(tokenEndpointAuthMethodsSupported)
            writeString(userinfoEndpoint)
        }
    }

    /**
     * Rebuilds an OpenIdConfig by reading values in exactly the order writeToParcel wrote them.
     */
    class OpenIdConfigCreator : Parcelable.Creator<OpenIdConfig> {
        override fun createFromParcel(parcel: Parcel): OpenIdConfig {
            // Each `!!` throws a NullPointerException if the parcel yields null for that string or
            // list. The jwks entry first reads the count, then calls JsonWebKey.CREATOR that many
            // times in a row. Each call consumes one key's block before the next list of strings
            // is read.
            return OpenIdConfig(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { JsonWebKey.CREATOR.createFromParcel(parcel) },
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size with every slot set to null, as
         * Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<OpenIdConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = OpenIdConfigCreator()
    }
}
