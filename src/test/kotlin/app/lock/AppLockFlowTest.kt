/*
 * Runs the lock screens in Robolectric under a StandIns rule whose identity and projects objects
 * provide the base URLs the app is pointed at, and signIn is called before anything else. The
 * first test drives each activity by hand. It reads the Intent each screen started from its
 * shadow, builds the next activity from that Intent, and feeds results back with receiveResult,
 * while ShadowSystemClock moves time. The second test marks the device as secure and writes a
 * failed outcome into the navigation saved state of the request screen.
 */
package app.lock

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import auth.lock.LockMethod
import com.obvedex.identity.server.IdentityServer
import com.obvedex.identity.ui.LockFlowActivity
import com.obvedex.identity.ui.internal.RequestLockActivity
import com.obvedex.identity.ui.internal.RequestLockFragment
import com.obvedex.identity.ui.internal.ResultState
import com.obvedex.identity.ui.internal.pincode.EnterPinCodeFragment
import com.obvedex.projects.server.ProjectsServer
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowSystemClock
import pincode.EnterPinCodeViewModel
import pincode.LockoutState
import testutil.pointAppAt
import testutil.signIn
import testutil.waitFor
import java.time.Duration
import testutil.StandIns

/**
 * App lock: signed in with a PIN, the home screen comes back after more than five minutes in the
 * background and opens the lock flow; the PIN pad starts without the wrong-PIN message, a wrong PIN
 * is refused and shows it, the right PIN unlocks. With the device lock, a failed biometric check
 * leaves the app locked. The lock screens are not made visible: their endless progress animations
 * would keep the looper busy.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockFlowTest {
    @get:Rule
    val standIns = StandIns()
    private val identity = standIns.identity
    private val projects = standIns.projects

    @Test
    fun afterFiveMinutesAwayTheRightPinUnlocks() {
        val app = RuntimeEnvironment.getApplication()
        pointAppAt(projects.baseUrl, identity.baseUrl)
        val controller = signIn(identity)
        val lock = controller.lockManager
        // The PIN and the lock method are stored before the home screen starts, so the resume
        // after the pause already finds a PIN lock.
        lock.setPinCode("2468")
        lock.setLockMethod(LockMethod.PIN)

        val home = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        // The device's task list: the home screen is on top of the app's task.
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            taskId = home.get().taskId
            topActivity = ComponentName(app, MainActivity::class.java)
        })
        // Registering the task makes ActivityManager.getAppTasks return it for this app.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setAppTasks(listOf(task))
        // Drains every activity started so far, so the next one read after the resume is the one
        // caused by coming back.
        while (shadowOf(home.get()).nextStartedActivity != null) Unit

        home.pause()
        // Time moves only between pause and resume, so the time in background is 5 min 1 s, just
        // past five minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5).plusSeconds(1))
        home.resume()
        val lockIntent = waitFor { shadowOf(home.get()).nextStartedActivity }
        assertEquals(LockFlowActivity::class.java.name, lockIntent.component?.className)

        val flow = Robolectric.buildActivity(LockFlowActivity::class.java, lockIntent).create().start().resume().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val requestIntent = waitFor { shadowOf(flow).nextStartedActivity }
        assertEquals(RequestLockActivity::class.java.name, requestIntent.component?.className)
        // The app is still locked here: starting the request screen does not unlock it.
        assertTrue(lock.isApplicationLocked())

        val request = Robolectric.buildActivity(RequestLockActivity::class.java, requestIntent).create().start().resume().get()
        val pinPad = waitFor { findFragment(request.supportFragmentManager.fragments) }
        // With the fragment as owner, the provider returns the EnterPinCodeViewModel already
        // stored for that fragment, if there is one, instead of a new one. This lets the test
        // drive the pad's own state.
        val pin = ViewModelProvider(pinPad, controller.ViewModelFactory(pinPad))[EnterPinCodeViewModel::class.java]
        // Before anything is typed the pad shows no wrong-PIN message; after a wrong PIN it does.
        assertEquals(LockoutState.Ready, pin.currentState().lockoutState)
        "1357".forEach { pin.enterDigit(it.toString()) }
        waitFor { Unit }
        assertEquals(LockoutState.NotLocked, pin.currentState().lockoutState)
        assertFalse(request.isFinishing)
        assertTrue(lock.isApplicationLocked())
        "2468".forEach { pin.enterDigit(it.toString()) }
        // takeIf turns false into null, so only a finishing screen ends the wait.
        waitFor { request.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(request).resultCode)

        // Passes the request's result code and data to the flow, as the system would when the
        // request finishes.
        shadowOf(flow).receiveResult(requestIntent, shadowOf(request).resultCode, shadowOf(request).resultIntent)
        waitFor { flow.isFinishing.takeIf { it } }
        assertFalse(lock.isApplicationLocked())
    }

    @Test
    fun aFailedBiometricCheckLeavesTheAppLocked() {
        pointAppAt(projects.baseUrl, identity.baseUrl)
        val lock = signIn(identity).lockManager
        // The device is marked as having a screen lock before LockMethod.DEVICE is chosen.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        lock.setLockMethod(LockMethod.DEVICE)
        val request = Robolectric.buildActivity(RequestLockActivity::class.java).create().start().resume().get()
        // The RequestLockFragment is looked for among the NavHostFragment's child fragments, not
        // the activity's own fragments.
        val host = waitFor { request.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull() }
        waitFor { host.childFragmentManager.fragments.filterIsInstance<RequestLockFragment>().firstOrNull() }
        assertTrue(lock.isApplicationLocked())

        // Puts ResultState.Failed into the current back-stack entry's saved state, under the key
        // biometric_result.
        host.navController.currentBackStackEntry!!.savedStateHandle["biometric_result"] = ResultState.Failed
        waitFor { Unit }
        assertTrue(lock.isApplicationLocked())
        assertFalse(request.isFinishing)
    }

    /**
     * A depth-first search, because the pad can be nested in child fragment managers. It returns
     * the first match, or null so that waitFor tries again.
     */
    private fun findFragment(fragments: List<Fragment>): EnterPinCodeFragment? {
        for (fragment in fragments) {
            if (fragment is EnterPinCodeFragment) return fragment
            findFragment(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
}
