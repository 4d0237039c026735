package com.obvedex.projects.ui.feature.sessioncheck

import android.app.Activity
import auth.lock.AuthEvent
import auth.lock.IdentityManager
import auth.lock.LockMethod
import com.obvedex.identity.ui.LoginFlowActivity
import com.obvedex.projects.server.ProjectsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.pointAppAt
import testutil.waitFor

/**
 * The session check gate: after the app is unlocked, the next screen that resumes opens
 * SessionSetupCheckActivity (no organisation is chosen yet); its checks pass the version with the
 * projects server and, with no user signed in, ask for a login.
 */
@RunWith(RobolectricTestRunner::class)
class SessionSetupCheckTest {
    private val projects = ProjectsServer(0, isValidToken = { false })

    @After
    fun stop() = projects.close()

    @Test
    fun anUnlockOpensTheSessionCheckWhichAsksForALogin() {
        pointAppAt(projects.baseUrl)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        IdentityManager.requireIdentity().eventBus.dispatchEvent(AuthEvent.ApplicationUnlocked(LockMethod.PIN))
        screen.pause().resume()

        val check = waitFor { shadowOf(screen.get()).nextStartedActivity }
        assertEquals(SessionSetupCheckActivity::class.java.name, check.component?.className)
        val gate = Robolectric.buildActivity(SessionSetupCheckActivity::class.java, check).setup().get()
        assertEquals(LoginFlowActivity::class.java.name, waitFor { shadowOf(gate).nextStartedActivity }.component?.className)
    }
}
