/*
 * Stand-in for the identity (OpenID Connect) server that the sign-in code talks to: a small HTTP
 * server on this machine that answers the discovery document, the key set, the authorize step
 * (redirects to the app's redirect URI with a one-time code, PKCE S256), the token endpoint
 * (authorization_code, refresh_token, xo_refresh_compliance), revocation and introspection (which
 * tells a resource server, such as the projects server stand-in, whether an access token it was
 * handed was issued here, is unexpired and not revoked). ID tokens are RS256-signed with a key pair
 * made at start. The app reaches it through the setting `identity_url_production`
 * (res/values/signin_strings.xml, http://localhost:8091). Start it with [main].
 */
package com.obvedex.identity.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class IdentityServer(
    port: Int = 8091,
    private val user: User = User("user-1", "ada@example.com", "Ada", "Lovelace"),
) : Closeable {
    data class User(val id: String, val email: String, val firstName: String, val lastName: String)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val keyId = UUID.randomUUID().toString()
    private val codes = ConcurrentHashMap<String, String>() // code -> PKCE challenge
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()
    private val accessTokens = ConcurrentHashMap<String, Long>() // access token -> expiry (epoch seconds)
    val revoked: MutableSet<String> = ConcurrentHashMap.newKeySet()

    val baseUrl: String get() = "http://localhost:${server.address.port}"

    init {
        server.createContext("/.well-known/openid-configuration") { it.json(200, discovery()) }
        server.createContext("/jwks") { it.json(200, jwks()) }
        server.createContext("/authorize") { it.authorize() }
        server.createContext("/token") { it.token() }
        server.createContext("/revoke") { ex -> ex.form().let { revoked += it["token"].orEmpty() }; ex.json(200, "{}") }
        // Callers need no credentials here, whereas OAuth token introspection requires its callers
        // to be authorized.
        server.createContext("/introspect") { ex -> ex.json(200, "{\"active\":${isActiveAccessToken(ex.form()["token"].orEmpty())}}") }
        server.start()
    }

    /** Whether [token] is an access token issued here that has not expired and was not revoked. */
    fun isActiveAccessToken(token: String): Boolean =
        (accessTokens[token] ?: 0L) > System.currentTimeMillis() / 1000 && token !in revoked

    /** The redirect the authorize step answers for [authorizeUrl], as the browser would follow it. */
    fun authorizeRedirect(authorizeUrl: String): String {
        // No sign-in page is shown, and state and nonce are not carried over: an OpenID Connect
        // server echoes state in this redirect and puts nonce in the ID token.
        val query = query(authorizeUrl.substringAfter('?', ""))
        val code = UUID.randomUUID().toString()
        codes[code] = query["code_challenge"].orEmpty()
        return "${query["redirect_uri"]}?code=$code"
    }

    private fun discovery(): String {
        // The userinfo, logout and session endpoints are advertised, but no handler is registered
        // for them, so the HTTP server answers 404 at those paths.
        val endpoints = mapOf(
            "issuer" to baseUrl, "authorization_endpoint" to "$baseUrl/authorize",
            "token_endpoint" to "$baseUrl/token", "revocation_endpoint" to "$baseUrl/revoke",
            "jwks_uri" to "$baseUrl/jwks", "userinfo_endpoint" to "$baseUrl/userinfo",
            "end_session_endpoint" to "$baseUrl/logout", "check_session_iframe" to "$baseUrl/session",
            "introspection_endpoint" to "$baseUrl/introspect",
        )
        val lists = mapOf(
            "code_challenge_methods_supported" to listOf("S256"),
            "grant_types_supported" to listOf("authorization_code", "refresh_token", "xo_refresh_compliance"),
            "id_token_signing_alg_values_supported" to listOf("RS256"),
            "response_modes_supported" to listOf("query"), "response_types_supported" to listOf("code"),
            "subject_types_supported" to listOf("public"), "token_endpoint_auth_methods_supported" to listOf("none"),
        )
        val flags = listOf("backchannel_logout_session_supported", "backchannel_logout_supported",
            "frontchannel_logout_session_supported", "frontchannel_logout_supported")
        return "{" + (endpoints.map { (k, v) -> "\"$k\":\"$v\"" } +
            lists.map { (k, v) -> "\"$k\":[${v.joinToString(",") { "\"$it\"" }}]" } +
            flags.map { "\"$it\":false" }).joinToString(",") + "}"
    }

    private fun jwks(): String {
        val key = keyPair.public as RSAPublicKey
        return """{"keys":[{"alg":"RS256","kty":"RSA","use":"sig","kid":"$keyId",""" +
            """"n":"${b64(key.modulus.toByteArray().dropWhile { it == 0.toByte() }.toByteArray())}",""" +
            """"e":"${b64(key.publicExponent.toByteArray())}","x5c":[]}]}"""
    }

    private fun HttpExchange.authorize() {
        val location = authorizeRedirect(requestURI.toString())
        responseHeaders.add("Location", location)
        sendResponseHeaders(302, -1)
        close()
    }

    private fun HttpExchange.token() {
        val form = form()
        when (form["grant_type"]) {
            "authorization_code" -> {
                // Only the PKCE verifier is checked, and codes never expire; OAuth 2.0 also
                // requires the client_id and redirect_uri to match those of the authorize request.
                val challenge = codes.remove(form["code"].orEmpty())
                val verifier = form["code_verifier"].orEmpty()
                if (challenge == null || challenge != b64(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))) {
                    json(400, """{"error":"invalid_grant"}""")
                } else {
                    json(200, tokens(form["client_id"].orEmpty(), withIdToken = true))
                }
            }
            "refresh_token", "xo_refresh_compliance" -> {
                val token = form["refresh_token"].orEmpty()
                if (!refreshTokens.remove(token) || token in revoked) json(400, """{"error":"invalid_grant"}""")
                else json(200, tokens(form["client_id"].orEmpty(), withIdToken = form["grant_type"] == "refresh_token"))
            }
            else -> json(400, """{"error":"unsupported_grant_type"}""")
        }
    }

    private fun tokens(clientId: String, withIdToken: Boolean): String {
        val refresh = UUID.randomUUID().toString().also { refreshTokens += it }
        val access = UUID.randomUUID().toString().also { accessTokens[it] = System.currentTimeMillis() / 1000 + 1800 }
        val idToken = if (withIdToken) ""","id_token":"${idToken(clientId, access)}"""" else ""
        return """{"access_token":"$access","refresh_token":"$refresh","token_type":"Bearer",""" +
            """"expires_in":1800,"scope":"openid email profile offline_access"$idToken}"""
    }

    /** at_hash (OpenID Connect Core 3.1.3.6): the left half of the SHA-256 (RS256's hash) of the access token's ASCII octets. */
    private fun idToken(clientId: String, accessToken: String): String {
        val now = System.currentTimeMillis() / 1000
        val header = b64("""{"alg":"RS256","kid":"$keyId","typ":"JWT"}""".toByteArray())
        val atHash = b64(MessageDigest.getInstance("SHA-256").digest(accessToken.toByteArray(Charsets.US_ASCII)).copyOf(16))
        val payload = b64(("""{"at_hash":"$atHash","aud":"$clientId","auth_time":$now,"exp":${now + 1800},"iat":$now,""" +
            """"iss":"$baseUrl","nbf":$now,"sub":"${user.id}","email":"${user.email}",""" +
            """"family_name":"${user.lastName}","given_name":"${user.firstName}","global_session_id":"s-$now",""" +
            """"preferred_username":"${user.email}","xero_userid":"${user.id}"}""").toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keyPair.private); update("$header.$payload".toByteArray()); sign()
        }
        return "$header.$payload.${b64(signature)}"
    }

    private fun HttpExchange.form(): Map<String, String> = query(requestBody.bufferedReader().use { it.readText() })

    private fun query(text: String): Map<String, String> = text.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun HttpExchange.json(code: Int, body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    override fun close() = server.stop(0)
}

/** Starts the server (port from the setting `identity.server.port`, default 8091) until the process is stopped. */
fun main() {
    val server = IdentityServer(Integer.getInteger("identity.server.port", 8091))
    println("Identity server stand-in at ${server.baseUrl}")
    Thread.currentThread().join()
}
