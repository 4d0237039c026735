/*
 * Runs the PKCE sign-in, refresh and revoke calls of TokenCreationService and TokenService over
 * HTTP against a local IdentityServer. setUp wires one Retrofit instance on the server's URL into
 * both the OpenID services and the token API, so both services see the same discovery, key and
 * token endpoints. TokenCreationService builds the authorize URL and exchanges the code.
 * TokenService then saves, refreshes and clears the token through TokenStorage and reports on the
 * EventBus that the test listens to.
 */
package com.obvedex.identity.services.token

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.errors.ErrorHandler
import app.events.EventBus
import app.identity.environment.EnvironmentService
import app.identity.environment.EnvironmentStorage
import app.util.EncryptedPreferences
import auth.core.AuthClient
import auth.error.DefaultIdentityErrorHandler
import auth.lock.ApiConfig
import auth.lock.AuthEvent
import auth.lock.IdentityEnvironment
import com.obvedex.identity.infrastructure.error.IdentityNetworkException
import com.obvedex.identity.server.IdentityServer
import com.obvedex.identity.services.openid.JsonWebKeyResponse
import com.obvedex.identity.services.openid.JsonWebKeysResponse
import com.obvedex.identity.services.openid.OpenIdConfigStore
import com.obvedex.projects.R
import ec.HttpClientConfig
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import openid.OpenIdApi
import openid.OpenIdService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The sign-in token steps (PKCE authorize URL, code exchange with ID token verification, refresh,
 * revoke) through the identity services, against the identity server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenCreationServiceTest {
    /**
     * Port 0 lets the system pick a free port; the tests always take the address from baseUrl.
     */
    private val server = IdentityServer(port = 0)
    /**
     * Every event posted on the bus built in setUp lands here, so a test can check what
     * TokenService reported.
     */
    private val events = mutableListOf<AuthEvent>()
    private lateinit var creation: TokenCreationService
    private lateinit var tokens: TokenService
    private lateinit var storage: TokenStorage
    /** A key the provider lists before its signing key, as while it rotates keys; none unless a test sets it. */
    private var keyListedFirst: JsonWebKeyResponse? = null

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The environment names the local server as its base URL, so discovery, keys and tokens
        // are all fetched from it.
        val environment = IdentityEnvironment("Production", "projects-android", server.baseUrl, listOf("projects"), emptyMap())
        val config = ApiConfig(R.string.app_name, app, environment, emptyList(), HttpClientConfig(app, 30_000L))
        val client = AuthClient()
        // Retrofit needs a base URL that ends in a slash, hence the added "/". Responses are
        // parsed with the AuthClient's Json configuration.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl + "/").client(config.client.createClient())
            .addConverterFactory(client.json.asConverterFactory("application/json".toMediaType())).build()
        val environments = EnvironmentService(config, EnvironmentStorage(config))
        val openIdApi = retrofit.create(OpenIdApi::class.java)
        // Kotlin delegation forwards every OpenIdApi call to the Retrofit API except
        // getJsonWebKeys. That call puts keyListedFirst, when it is set, in front of the keys the
        // server returned; while it is null, the server's response goes through unchanged.
        val keys = object : OpenIdApi by openIdApi {
            override suspend fun getJsonWebKeys(url: String) = openIdApi.getJsonWebKeys(url).let { response ->
                keyListedFirst?.let { Response.success(JsonWebKeysResponse(listOf(it) + response.body()!!.keys)) } ?: response
            }
        }
        val openId = OpenIdService(environments, keys, OpenIdConfigStore(config, client))
        val api = retrofit.create(TokenApi::class.java)
        // The listener is registered before any service is built, so no event from the test's
        // calls is missed.
        val bus = EventBus().apply { addListener { events += it } }
        storage = TokenStorage(client, EncryptedPreferences(app))
        creation = TokenCreationService(config, environments, api, openId)
        // Both services share environments and openId; TokenService also gets the error handler
        // and the bus that turn failures and refreshes into AuthEvents.
        tokens = TokenService(api, storage, environments, openId, ErrorHandler(DefaultIdentityErrorHandler(), bus), bus, config)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun loginExchangesTheCodeForVerifiedTokensThenRefreshesAndRevokes() = runBlocking {
        // The verifier is 69 characters long: the 9 of "verifier-" plus 60 repeated letters.
        val verifier = "verifier-" + "x".repeat(60)
        val url = creation.createAuthCodeRequestUrl(verifier)
        assertTrue(url.startsWith(server.baseUrl + "/authorize?client_id=projects-android"))
        // authorizeRedirect plays the user's sign-in and returns the redirect URL; everything
        // after "code=" is taken as the code.
        val code = server.authorizeRedirect(url).substringAfter("code=")

        val identity = creation.createToken(code, verifier)
        assertEquals("user-1", identity.userData.userId)
        assertEquals("Ada", identity.userData.firstName)
        tokens.saveToken(identity)
        // Saving and then loading round-trips the whole token through EncryptedPreferences, so the
        // loaded value equals the created one.
        assertEquals(identity, storage.loadToken())

        // forceRefresh makes the service refresh even though the token was just issued, so a
        // different access token is expected.
        val refreshed = tokens.requireValidToken(forceRefresh = true)
        assertNotEquals(identity.tokenData.accessToken, refreshed.tokenData.accessToken)
        assertTrue(events.any { it is AuthEvent.TokenRefreshSucceeded })

        // Clearing removes the token from storage and revokes the refresh token of the refreshed
        // token, not the one issued first.
        tokens.clearActiveToken()
        assertNull(storage.loadToken())
        assertTrue(refreshed.tokenData.refreshToken in server.revoked)
    }

    @Test
    fun theIdTokenIsVerifiedWhenTheProviderListsAnotherKeyFirst() = runBlocking {
        // A fresh 2048-bit RSA key that the server never signs with; its public exponent and
        // modulus are published ahead of the server's own key.
        val next = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey
        // Encodes a number as unpadded URL-safe Base64 of its big-endian bytes, the form JSON Web
        // Keys use for the exponent and modulus.
        fun b64(n: BigInteger) = Base64.getUrlEncoder().withoutPadding().encodeToString(n.toByteArray())
        keyListedFirst = JsonWebKeyResponse("RS256", b64(next.publicExponent), "next", "RSA", b64(next.modulus), "sig")
        val verifier = "verifier-" + "y".repeat(60)
        val code = server.authorizeRedirect(creation.createAuthCodeRequestUrl(verifier)).substringAfter("code=")
        // The ID token still verifies, so verification has to find the server's key rather than
        // take whichever key is listed first.
        assertEquals("user-1", creation.createToken(code, verifier).userData.userId)
    }

    @Test
    fun aCodeWithTheWrongVerifierIsRefused() = runBlocking {
        val url = creation.createAuthCodeRequestUrl("right-verifier")
        val code = server.authorizeRedirect(url).substringAfter("code=")
        // runCatching keeps the exception, so its type can be checked instead of the test failing.
        val error = runCatching { creation.createToken(code, "wrong-verifier") }.exceptionOrNull()
        assertTrue(error is IdentityNetworkException.ErrorResponse)
        // A refused exchange leaves nothing in storage.
        assertNull(storage.loadToken())
    }
}
