/*
 * Runs the sign-in screens in Robolectric against an IdentityServer on a free port, which is
 * closed after each test. The first test initialises IdentityManager with an environment pointing
 * at that server. It then walks the activities by hand: each started Intent is read from the
 * application's shadow, the next screen is built from it, and results go back through
 * receiveResult. The second test registers an AuthWatcher with a proxy auth provider and a clock
 * that the test moves by hand.
 */
package com.obvedex.identity.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import auth.lock.ApiConfig
import auth.lock.AuthFlowContracts
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import auth.lock.LockMethod
import com.obvedex.authentication.core.AuthContract
import com.obvedex.authentication.core.manager.AuthSessionTimeoutManager
import com.obvedex.authentication.core.manager.AuthWatcher
import com.obvedex.authentication.core.util.SystemTimeWrapper
import com.obvedex.authentication.ui.login.AuthActivity
import com.obvedex.identity.server.IdentityServer
import com.obvedex.identity.ui.internal.RequestAuthCodeThroughWebLoginActivity
import com.obvedex.identity.ui.internal.RequestLockMethodActivity
import com.obvedex.identity.ui.internal.RequestLockMethodContract.RequestLockMethodResult
import com.obvedex.projects.R
import ec.HttpClientConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * Log in: LoginFlowActivity opens the identity stand-in's authorize URL in the browser step, the
 * redirect's code is exchanged for tokens, the lock method is chosen, and the flow ends completed
 * with an access token that the identity server accepts. The older sign-in library's watcher sends
 * a screen resumed past the session timeout to its login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginFlowTest {
    /**
     * Port 0 lets the system choose a free port, so baseUrl is known only once the server exists.
     */
    private val identity = IdentityServer(port = 0)

    @After
    fun stop() = identity.close()

    /** Runs the main looper until [done] holds; the token calls run on background threads. */
    private fun <T> waitFor(done: () -> T?): T {
        // Makes up to 100 tries 50 ms apart, about five seconds, then fails. Idling runs the
        // main-thread work, and the sleep gives other threads time before the next check.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    @Test
    fun logInThroughTheBrowserStepAndChooseALockMethod() {
        val app = RuntimeEnvironment.getApplication()
        val environment = IdentityEnvironment("Production", "projects-android", identity.baseUrl, listOf("projects"), emptyMap())
        IdentityManager.initialise(ApiConfig(R.string.app_name, app, environment, emptyList(), HttpClientConfig(app, 30_000L)))
        val shadowApp = shadowOf(app)
        val login = Robolectric.buildActivity(LoginFlowActivity::class.java).create().start().resume()

        val webIntent = waitFor { shadowApp.nextStartedActivity }
        assertEquals(RequestAuthCodeThroughWebLoginActivity::class.java.name, webIntent.component?.className)
        val web = Robolectric.buildActivity(RequestAuthCodeThroughWebLoginActivity::class.java, webIntent).create().start().resume()
        val browser = waitFor { shadowApp.nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Only the prefix is checked; the whole URL is handed to authorizeRedirect below.
        assertTrue(browser.dataString!!.startsWith(identity.baseUrl + "/authorize?"))

        // newIntent delivers the redirect to the existing web step, as when the browser comes back
        // to it.
        web.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(identity.authorizeRedirect(browser.dataString!!))))
        waitFor { web.get().isFinishing.takeIf { it } }
        shadowOf(login.get()).receiveResult(webIntent, shadowOf(web.get()).resultCode, shadowOf(web.get()).resultIntent)

        val lockIntent = waitFor { shadowApp.nextStartedActivity }
        assertEquals(RequestLockMethodActivity::class.java.name, lockIntent.component?.className)
        // Answers the lock method request directly instead of running its screen, choosing
        // UNLOCKED.
        shadowOf(login.get()).receiveResult(lockIntent, Activity.RESULT_OK,
            Intent().putExtra("request_lock_method_result", RequestLockMethodResult.Selected(LockMethod.UNLOCKED)))

        waitFor { login.get().isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)
        // The form of getParcelableExtra that takes a class argument is the typed overload added
        // in API 33.
        assertEquals(AuthFlowContracts.LoginFlowResult.LoginFlowCompleted, shadowOf(login.get()).resultIntent
            .getParcelableExtra("com.obvedex.identity.LoginFlowActivity.RESULT_EXTRA", AuthFlowContracts.LoginFlowResult::class.java))
        // requireToken is a suspend call, so it runs blocking here, and the token it returns is
        // then checked against the server.
        val token = runBlocking { IdentityManager.getState().requireToken(false) }
        assertTrue(identity.isActiveAccessToken(token.accessToken))
    }

    @Test
    fun aScreenResumedPastTheSessionTimeoutGoesToLogin() {
        var signedIn = true
        // isAuthenticated answers from signedIn, clearSession sets signedIn to false, and every
        // other method returns null.
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthContract.AuthProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "isAuthenticated" -> signedIn
                "clearSession" -> { signedIn = false; null }
                else -> null
            }
        } as AuthContract.AuthProvider
        // Time starts at 0 and moves only when the test adds to now.
        var now = 0L
        val clock = object : SystemTimeWrapper() { override fun getCurrentTimeInMillis() = now }
        // The timeout is 300,000 ms, five minutes. Application lifecycle callbacks see every
        // activity of the app.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AuthWatcher(provider, AuthSessionTimeoutManager(clock, 300_000L)))
        // Paused before the clock moves, so the resume comes 300,001 ms later.
        val screen = Robolectric.buildActivity(Activity::class.java).create().start().resume().pause()

        // The time goes one millisecond past the 300,000 ms timeout, so the resume falls just
        // beyond it.
        now += 300_001L
        screen.resume()
        assertEquals(AuthActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity?.component?.className)
    }
}
