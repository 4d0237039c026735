/*
 * Drives the home screen into the identity error flow and then follows both of its exits. Revoking
 * the session's tokens on the IdentityServer makes the next projects call fail. The test then
 * reads the intent the home screen started and builds ErrorFlowActivity from it. Finally it drives
 * that activity's LockViewModel while watching the navigation host and the next started
 * activities.
 */
package com.obvedex.identity.ui

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.di3.Injector
import auth.lock.LockMethod
import auth.lock.isRefreshTokenInvalid
import com.obvedex.identity.server.IdentityServer
import com.obvedex.identity.ui.internal.RequestAuthCodeThroughWebLoginActivity
import com.obvedex.projects.R
import com.obvedex.projects.server.ProjectsServer
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.pointAppAt
import testutil.signIn
import testutil.waitFor
import testutil.StandIns

/**
 * Identity error flow: signed in on the home screen, the identity server ends the session; the
 * next request's refresh is answered invalid_grant, the stored token is marked invalid and the
 * error flow opens over the home screen. Its "log in" goes to the login step, "forget user" to
 * the logout flow.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorFlowTest {
    @get:Rule
    val standIns = StandIns()
    private val identity = standIns.identity
    private val projects = standIns.projects

    @Test
    fun anInvalidGrantOpensTheErrorFlowWhichLogsInAgainOrForgetsTheUser() {
        pointAppAt(projects.baseUrl, identity.baseUrl)
        val controller = signIn(identity)
        controller.lockManager.setLockMethod(LockMethod.UNLOCKED)
        val home = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // A waitFor that is satisfied at once, used to let the home screen's start-up work run
        // before its started activities are drained.
        waitFor { Unit }
        // Throws away every activity the home screen started on launch, so the next started
        // activity read below can only come from the failure.
        while (shadowOf(home).nextStartedActivity != null) Unit

        // The session ends on the server: the next request gets 401 and its refresh invalid_grant.
        controller.tokenService.getActiveToken()!!.tokenData.let { identity.revoked += listOf(it.accessToken, it.refreshToken) }
        // blockingGet waits for the failing call, refresh included, to finish before the checks;
        // runCatching swallows its error.
        runCatching { Injector.getInjector().projectsApi().getFeatures().blockingGet() }
        // The stored token is kept, but it is now marked as having an invalid refresh token.
        assertTrue(controller.tokenService.getActiveToken()!!.isRefreshTokenInvalid())
        val errorIntent = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(ErrorFlowActivity::class.java.name, errorIntent.component?.className)

        val error = Robolectric.buildActivity(ErrorFlowActivity::class.java, errorIntent).create().start().resume().get()
        val host = waitFor { error.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull() }
        // The ViewModel is only taken once the error fragment exists inside the NavHostFragment.
        waitFor { host.childFragmentManager.fragments.filterIsInstance<ErrorFlowFragment>().firstOrNull() }
        val model = ViewModelProvider(error, controller.ViewModelFactory(error))[LockViewModel::class.java]
        model.onDismiss() // "Log in"
        // The navigation host moves to the login step, which then starts the web login activity.
        waitFor { host.navController.currentDestination?.id?.takeIf { it == R.id.request_login_fragment } }
        assertEquals(RequestAuthCodeThroughWebLoginActivity::class.java.name,
            waitFor { shadowOf(error).nextStartedActivity }.component?.className)
        // The same error screen also leads to the logout flow, so both exits are taken from one
        // ErrorFlowActivity.
        model.skipLock() // "Forget user"
        assertEquals(LogoutFlowActivity::class.java.name, waitFor { shadowOf(error).nextStartedActivity }.component?.className)
    }
}
