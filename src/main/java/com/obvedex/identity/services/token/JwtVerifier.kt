/*
 * Checks a compact JWT's SHA256withRSA signature against a JSON Web Key set and decodes its
 * payload into identity claims only after that check passes. parseVerifiedToken splits the token
 * and hands the three encoded segments to verifySignature. verifySignature reads the header's
 * algorithm, keeps the matching keys, rebuilds each one as an RSA public key and tests the
 * signature. One lazily built Json instance decodes both the header and the payload.
 */
package com.obvedex.identity.services.token

import android.util.Base64
import com.obvedex.identity.services.openid.JsonWebKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import java.math.BigInteger
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPublicKeySpec

internal object JwtVerifier {
    private val utf8Charset = kotlin.text.Charsets.UTF_8
    /**
     * Built on first use; ignoreUnknownKeys lets tokens carry claims that JwtHeader and JwtPayload
     * do not declare.
     */
    private val json by lazy {
        Json {
            ignoreUnknownKeys = true
            serializersModule = SerializersModule {
                contextual(JwtHeader::class, JwtHeader.serializer())
                contextual(JwtPayload::class, JwtPayload.serializer())
            }
        }
    }

    /**
     * These flags match JWT segment encoding: URL-safe alphabet, no padding and no line breaks.
     */
    fun decodeBase64Url(str: String): ByteArray = Base64.decode(str, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    fun decodeBase64UrlToString(str: String): String = String(decodeBase64Url(str), utf8Charset)

    internal fun parseVerifiedToken(jwks: List<JsonWebKey>, jwt: String): IdentityJwtPayload {
        val segments = jwt.split('.')
        // A signed compact JWT has exactly three dot-separated parts, so "a.b" splits into two and
        // is rejected.
        if (segments.size != 3) throw (IllegalArgumentException("Malformed JWT"))
        val (headerEncoded, payloadEncoded, signatureEncoded) = segments
        // The signature is checked before the payload is decoded, so unverified claims are not
        // returned.
        if (!verifySignature(jwks, headerEncoded, payloadEncoded, signatureEncoded))
            throw (IllegalArgumentException("Invalid JWT signature"))

        val payloadString = decodeBase64UrlToString(payloadEncoded)
        val payload = json.decodeFromString(JwtPayload.serializer(), payloadString)

        return IdentityJwtPayload(
            userId = payload.xeroUserid,
            email = payload.email,
            firstName = payload.givenName,
            lastName = payload.familyName,
            preferredUsername = payload.preferredUsername,
            expiresAt = payload.exp,
            compliance = payload.compliance
        )
    }

    private fun toPublicKey(key: JsonWebKey): PublicKey? {
        try {
            val factory = KeyFactory.getInstance("RSA")
            // A signum of 1 reads the decoded big-endian bytes as unsigned, so a leading high bit
            // does not make the value negative.
            val modulus = BigInteger(1, decodeBase64Url(key.modulus))
            val exponent = BigInteger(1, decodeBase64Url(key.exponent))
            return factory.generatePublic(RSAPublicKeySpec(modulus, exponent))
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached when the key cannot be built; verifySignature then treats this key as failing.
        return null
    }

    private fun verifySignature(jwks: List<JsonWebKey>, headerEncoded: String, payloadEncoded: String, signatureEncoded: String): Boolean {
        val headerJson = decodeBase64UrlToString(headerEncoded)
        val header = json.decodeFromString(JwtHeader.serializer(), headerJson)
        // Every key whose algorithm matches the header is tried; if none matches, verification
        // fails rather than throwing.
        val keys = jwks.filter { it.algorithm == header.algorithm }

        // The signed content is the encoded header and payload joined by a dot
        val message = "$headerEncoded.$payloadEncoded".toByteArray(utf8Charset)
        val signature = decodeBase64Url(signatureEncoded)

        // One verifying key is enough; an empty key list yields false, which parseVerifiedToken
        // turns into an exception.
        return keys.any { key ->
            val publicKey = toPublicKey(key) ?: return@any false
            Signature.getInstance("SHA256withRSA").apply {
                initVerify(publicKey)
                update(message)
            }.verify(signature)
        }
    }
}
