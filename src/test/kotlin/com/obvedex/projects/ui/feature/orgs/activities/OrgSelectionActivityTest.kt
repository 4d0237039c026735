package com.obvedex.projects.ui.feature.orgs.activities

import android.app.Activity
import auth.lock.IdentityManager
import auth.lock.LockMethod
import beanie.interactor.BeanieSdk
import com.obvedex.identity.server.IdentityServer
import com.obvedex.projects.server.ProjectsServer
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.pointAppAt
import testutil.signIn
import testutil.waitFor
import testutil.StandIns
import testutil.assertLaidApart
import testutil.findButton
import testutil.findText
import testutil.root

/**
 * Signed in with no organisation chosen, the session check opens the org selection; the user's
 * single organisation is chosen by itself, the check passes, starts analytics and closes, and the
 * home screen's view reaches the event queue; the screen's footer logs the user out.
 */
@RunWith(RobolectricTestRunner::class)
class OrgSelectionActivityTest {
    /**
     * StandIns is a JUnit rule around each test, set up with one organisation. Its identity and
     * projects members are read below.
     */
    @get:Rule
    val standIns = StandIns(orgCount = 1)
    private val identity = standIns.identity
    private val projects = standIns.projects

    @Test
    fun theSingleOrgIsChosenByItselfAndTheCheckStartsAnalytics() {
        pointAppAt(projects.baseUrl, identity.baseUrl)
        // Signed in as the login flow leaves it: a lock method set and the identity server's tokens saved.
        val identityController = IdentityManager.requireIdentity()
        identityController.lockManager.setLockMethod(LockMethod.UNLOCKED)
        identityController.lockManager.setApplicationLocked(false)
        // Signing in comes after the lock state is set, matching the order the login flow leaves
        // behind.
        signIn(identity)

        val app = RuntimeEnvironment.getApplication()
        // The session check is the entry point. With no organisation chosen, it starts the org
        // selection itself.
        val check = Robolectric.buildActivity(SessionSetupCheckActivity::class.java, SessionSetupCheckActivity.createIntent(app)).setup().get()
        val orgsIntent = waitFor { shadowOf(check).nextStartedActivity }
        assertEquals(OrgSelectionActivity::class.java.name, orgsIntent.component?.className)
        val orgs = Robolectric.buildActivity(OrgSelectionActivity::class.java, orgsIntent).setup().get()
        // With only one organisation the screen finishes without any tap, so the test only waits.
        waitFor { orgs.takeIf { it.isFinishing } }
        assertLaidApart(orgs.window.decorView)
        // The screen's title stands above the organisations.
        findText(orgs.root(), "Choose an organisation")!!
        assertEquals(Activity.RESULT_OK, shadowOf(orgs).resultCode)

        // Feeding the OK result back lets the check go on and finish.
        shadowOf(check).receiveResult(orgsIntent, Activity.RESULT_OK, null)
        waitFor { check.takeIf { it.isFinishing } }
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, false)).setup()
        // singleOrNull stays null with no matching event or with several, so the wait ends only on
        // exactly one.
        waitFor { BeanieSdk.beanieDatabase.queue.getAllEvents().executeAsList().singleOrNull { "screenName" in it.event } }

        // The footer under the list offers logging in on the web and logging out, which signs the user out and returns to the start.
        findButton(orgs.root(), "Log in on the web")!!
        // The footer is checked on the finished screen, whose views are still attached.
        findButton(orgs.root(), "Log out")!!.performClick()
        assertEquals(LandingActivity::class.java.name, waitFor { shadowOf(orgs).nextStartedActivity }.component?.className)
        // Polls the identity state, because the user is cleared after the tap returns.
        waitFor { IdentityManager.getState().takeIf { it.getUser() == null } }
    }
}
