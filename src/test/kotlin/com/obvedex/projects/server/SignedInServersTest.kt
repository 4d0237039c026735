/*
 * Wires the app's identity stack end to end under Robolectric. IdentityManager is initialised
 * against the identity server of the StandIns rule, signIn obtains tokens, and a ProjectsApi whose
 * only interceptor is IdentityAuthenticationInterceptor calls the projects server. Raw OkHttp
 * calls show that the projects server refuses a request without a token. After the current access
 * token is revoked directly at the identity server, the next API call must still succeed and leave
 * a different access token in IdentityManager's state.
 */
package com.obvedex.projects.server

import android.app.Application
import app.di4.JsonModule
import app.time.DateTimeConverterFactory
import auth.lock.ApiConfig
import auth.lock.IdentityAuthenticationInterceptor
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import com.obvedex.identity.server.IdentityServer
import com.obvedex.projects.R
import ec.HttpClientConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import projects.api.ProjectsApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import testutil.signIn
import testutil.StandIns

/**
 * Signed in against the identity stand-in, the app's ProjectsApi reaches the projects server
 * stand-in with the access token that the identity server issued (checked through its
 * introspection; IdentityAuthenticationInterceptor over the app's TokenService), and a revoked
 * access token is refreshed and retried once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignedInServersTest {
    /**
     * JUnit needs a rule it can reach publicly, so the annotation targets the property's getter.
     * The rule provides both servers for each test.
     */
    @get:Rule
    val standIns = StandIns()
    private val identity = standIns.identity
    private val projects = standIns.projects

    @Test
    fun theProjectsServerAcceptsTheIdentityServersTokenAndTheInterceptorRetriesOnce() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val environment = IdentityEnvironment("Production", "projects-android", identity.baseUrl, listOf("projects"), emptyMap())
        // Initialisation must come first, since signIn and the token reads below go through
        // IdentityManager.
        IdentityManager.initialise(ApiConfig(R.string.app_name, app, environment, emptyList(), HttpClientConfig(app, 30_000L)))
        signIn(identity)

        val client = OkHttpClient.Builder().addInterceptor(IdentityAuthenticationInterceptor()).build()
        val api = Retrofit.Builder().baseUrl(projects.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(JsonModule.getSchedulerProvider()))
            .addConverterFactory(DateTimeConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ProjectsApi::class.java)
        // The first authenticated call succeeds with the token signIn obtained.
        assertEquals("user-1", api.getCurrentUser().blockingFirst().userId)

        // Without a token, or with one the identity server revoked, the projects server answers 401.
        val bare = OkHttpClient().newCall(Request.Builder().url(projects.baseUrl + "api/features").build()).execute()
        // A plain client without the interceptor sends no Authorization header and is refused.
        assertEquals(401, bare.code)
        // The current access token is kept to compare with the one left after the retry.
        val first = IdentityManager.getState().requireToken(false).accessToken
        // The token is revoked at the identity server without going through the app, and the
        // response is closed so its connection is released.
        OkHttpClient().newCall(Request.Builder().url(identity.baseUrl + "/revoke")
            .post(okhttp3.FormBody.Builder().add("token", first).build()).build()).execute().close()

        // The revoked token is refused first, and the call only succeeds if the interceptor
        // refreshes the token and retries.
        assertEquals(2, api.getOrganisations().blockingGet().items.size)
        // A different access token proves that a refresh happened rather than a plain retry.
        assertNotEquals(first, IdentityManager.getState().requireToken(false).accessToken)
    }
}
