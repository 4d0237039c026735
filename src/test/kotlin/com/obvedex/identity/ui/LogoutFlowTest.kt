/*
 * Signs in against a local IdentityServer, then confirms forget user through LogoutFlowViewModel.
 * It checks both sides afterwards: IdentityManager no longer has a user, and the server lists the
 * session's refresh token as revoked.
 */
package com.obvedex.identity.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.logout.LogoutFlowViewModel
import auth.lock.ApiConfig
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import com.obvedex.identity.server.IdentityServer
import com.obvedex.projects.R
import ec.HttpClientConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.signIn

/** Forget user: confirming in LogoutFlowActivity signs out, revokes the token and clears the session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogoutFlowTest {
    private val identity = IdentityServer(port = 0)

    @After
    fun stop() = identity.close()

    @Test
    fun confirmingForgetUserSignsOutAndRevokesTheToken() {
        val app = RuntimeEnvironment.getApplication()
        val environment = IdentityEnvironment("Production", "projects-android", identity.baseUrl, listOf("projects"), emptyMap())
        IdentityManager.initialise(ApiConfig(R.string.app_name, app, environment, emptyList(), HttpClientConfig(app, 30_000L)))
        val controller = signIn(identity)
        // Kept before logout so the refresh token can still be looked up after the session is
        // cleared.
        val data = controller.tokenService.getActiveToken()!!
        assertEquals("user-1", IdentityManager.getState().getUser()?.userId)

        val logout = Robolectric.buildActivity(LogoutFlowActivity::class.java).create().start().resume()
        // The controller's factory builds the model for the logout activity, and confirming starts
        // the sign-out.
        ViewModelProvider(logout.get(), controller.ViewModelFactory(logout.get()))[LogoutFlowViewModel::class.java]
            .onConfirmForgetUser()
        // The session is cleared first, then the refresh token is revoked in the background.
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (data.tokenData.refreshToken in identity.revoked) break
            Thread.sleep(50)
        }
        // The user is gone from the session, which is checked alongside the revoke.
        assertNull(IdentityManager.getState().getUser())
        assertTrue(data.tokenData.refreshToken in identity.revoked)
    }
}
