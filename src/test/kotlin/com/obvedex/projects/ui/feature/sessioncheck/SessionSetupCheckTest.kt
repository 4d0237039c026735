/*
 * The first test points the app at a ProjectsServer that rejects every token. It dispatches
 * ApplicationUnlocked and resumes a plain Activity, then follows the started intents into
 * SessionSetupCheckActivity and on to LoginFlowActivity. The second test signs in through the
 * rule's identity server with no lock set and starts the check directly. It then cancels the
 * organisation choice the check opens. Each hop is read from Robolectric's started-activity queue,
 * and the next screen is built from that intent.
 */
package com.obvedex.projects.ui.feature.sessioncheck

import android.app.Activity
import auth.lock.AuthEvent
import auth.lock.IdentityManager
import auth.lock.LockMethod
import com.obvedex.identity.ui.LoginFlowActivity
import com.obvedex.projects.server.ProjectsServer
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity
import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.StandIns
import testutil.pointAppAt
import testutil.signIn
import testutil.waitFor

/**
 * The session check gate: after the app is unlocked, the next screen that resumes opens
 * SessionSetupCheckActivity (no organisation is chosen yet); its checks pass the version with the
 * projects server and, with no user signed in, ask for a login. Backing out of the organisation
 * choice goes to the landing screen.
 */
@RunWith(RobolectricTestRunner::class)
class SessionSetupCheckTest {
    /**
     * Rejecting every token means no session is valid, which is what leads the check to a login.
     */
    private val projects = ProjectsServer(0, isValidToken = { false })

    @get:Rule
    val standIns = StandIns()

    @After
    fun stop() = projects.close()

    @Test
    fun anUnlockOpensTheSessionCheckWhichAsksForALogin() {
        pointAppAt(projects.baseUrl)
        // Any resumed activity will do; a plain Activity is enough to observe the redirect.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        IdentityManager.requireIdentity().eventBus.dispatchEvent(AuthEvent.ApplicationUnlocked(LockMethod.PIN))
        // The gate acts on a resume, so a pause and resume after the unlock event is what triggers
        // it.
        screen.pause().resume()

        val check = waitFor { shadowOf(screen.get()).nextStartedActivity }
        assertEquals(SessionSetupCheckActivity::class.java.name, check.component?.className)
        val gate = Robolectric.buildActivity(SessionSetupCheckActivity::class.java, check).setup().get()
        assertEquals(LoginFlowActivity::class.java.name, waitFor { shadowOf(gate).nextStartedActivity }.component?.className)
    }

    @Test
    fun backingOutOfTheOrgChoiceGoesToLanding() {
        pointAppAt(standIns.projects.baseUrl, standIns.identity.baseUrl)
        // With no lock method and the app unlocked, no lock step comes before the check.
        IdentityManager.requireIdentity().lockManager.run { setLockMethod(LockMethod.UNLOCKED); setApplicationLocked(false) }
        signIn(standIns.identity)
        val check = Robolectric.buildActivity(SessionSetupCheckActivity::class.java,
            SessionSetupCheckActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val orgs = waitFor { shadowOf(check).nextStartedActivity }
        assertEquals(OrgSelectionActivity::class.java.name, orgs.component?.className)
        // A cancelled result with no data is how backing out of the organisation choice reaches
        // the check.
        shadowOf(check).receiveResult(orgs, Activity.RESULT_CANCELED, null)
        assertEquals(LandingActivity::class.java.name, waitFor { shadowOf(check).nextStartedActivity }.component?.className)
    }
}
