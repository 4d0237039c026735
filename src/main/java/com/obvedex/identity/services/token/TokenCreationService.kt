/*
 * Runs a PKCE authorization-code login in two steps. First it builds the browser authorization
 * URL, which carries a challenge derived from the caller's code verifier. Then it exchanges the
 * returned code, together with the same verifier, for verified identity data. Both steps load the
 * OpenID configuration and resolve the environment first, and the caller must keep the verifier
 * between them.
 */
package com.obvedex.identity.services.token

import android.util.Base64
import com.obvedex.identity.IdentityData
import auth.lock.ApiConfig
import app.identity.environment.EnvironmentService
import identity.response.unwrapResponse
import openid.OpenIdService
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID

internal class TokenCreationService(
    private val config: ApiConfig,
    private val environmentService: EnvironmentService,
    private val tokenApi: TokenApi,
    private val openIdService: OpenIdService
) {
    /**
     * S256 challenge: the base64url form, without padding, of the SHA-256 digest of the verifier's
     * UTF-8 bytes, so the 32-byte digest becomes 43 characters.
     */
    private fun createCodeChallenge(codeVerifier: String): String {
        val bytes: ByteArray = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charset.forName("utf-8")))
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    internal suspend fun createAuthCodeRequestUrl(codeVerifier: String): String {
        val openId = openIdService.getConfig()
        val environment = environmentService.resolveEnvironment()

        // Environment scopes come before configured scopes and are joined with %20; the other
        // values are appended without further encoding.
        return openId.authorizationEndpoint +
                "?client_id=${environment.clientId}" +
                "&redirect_uri=${config.redirectScheme}://auth" +
                "&response_type=code&scope=${(environment.scopes + config.scopes).joinToString("%20") }" +
                "&code_challenge=${createCodeChallenge(codeVerifier)}" +
                "&code_challenge_method=S256" +
                "&prompt=login&force_login=true&display=touch"
    }

    internal suspend fun createToken(authCode: String, verifier: String): IdentityData {
        val openIdConfig = openIdService.getConfig()
        val environment = environmentService.resolveEnvironment()
        // A new correlation ID is sent as a header and is also passed to unwrapResponse.
        val correlationId: String = UUID.randomUUID().toString()
        return tokenApi.createAccessToken(
            url = openIdConfig.tokenEndpoint,
            clientId = environment.clientId,
            redirectUri = "${config.redirectScheme}://auth",
            code = authCode,
            codeVerifier = verifier,
            correlationId = correlationId
        ).unwrapResponse(correlationId).toIdentityData(openIdConfig = openIdConfig)
    }
}
