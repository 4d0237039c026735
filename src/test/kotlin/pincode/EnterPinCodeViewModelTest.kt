/*
 * Drives EnterPinCodeViewModel against the lock manager that IdentityManager holds once
 * initialised, so the PIN, lock method and failure count it checks are the real ones. Digits go in
 * one at a time through enterDigit. The test reads both the view model's state and the lock
 * manager directly.
 */
package pincode

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import auth.lock.ApiConfig
import auth.lock.FlowResult
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import auth.lock.LockMethod
import com.obvedex.projects.R
import ec.HttpClientConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Unlock with a PIN: wrong PINs are refused and count towards the lockout (the second one blocks,
 * and during the block even the right PIN is refused); once the block is over the right PIN unlocks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnterPinCodeViewModelTest {
    @Test
    fun wrongPinsCountTowardsTheLockoutAndTheRightPinUnlocks() {
        val app = RuntimeEnvironment.getApplication()
        val environment = IdentityEnvironment("Production", "projects-android", "http://localhost:1", listOf("projects"), emptyMap())
        // initialise has to run first, since requireIdentity answers the identity this call sets
        // up.
        IdentityManager.initialise(ApiConfig(R.string.app_name, app, environment, emptyList(), HttpClientConfig(app, 30_000L)))
        val lock = IdentityManager.requireIdentity().lockManager
        lock.setPinCode("2468")
        lock.setLockMethod(LockMethod.PIN)
        lock.lockApplication()
        assertTrue(lock.isApplicationLocked())

        val wrong = EnterPinCodeViewModel(SavedStateHandle(), lock)
        assertEquals(LockoutState.Ready, wrong.currentState().lockoutState)
        "1357".forEach { wrong.enterDigit(it.toString()) }
        // The fourth digit completes an entry as long as the set PIN, and the entry is then
        // checked. This first miss leaves locked false and the lockout at NotLocked.
        assertFalse(wrong.currentState().locked)
        assertEquals(LockoutState.NotLocked, wrong.currentState().lockoutState)
        // One miss records a failure but starts no block: the remaining block time is zero or
        // below.
        assertTrue(lock.getRemainingBlockTime() <= 0L)
        "1357".forEach { wrong.enterDigit(it.toString()) }
        assertTrue(wrong.currentState().lockoutState is LockoutState.LockedOut)
        // During the block the lock manager itself refuses the right PIN, not only the view model.
        assertFalse(lock.checkPinCode("2468"))

        lock.resetLockState() // what the lock flow does once it is unlocked; here it ends the block
        // A new view model is needed, since the first one's state still holds LockedOut.
        val right = EnterPinCodeViewModel(SavedStateHandle(), lock)
        "2468".forEach { right.enterDigit(it.toString()) }
        assertTrue(right.currentState().locked)
        assertEquals(FlowResult.CloseWithResult(PinStep.Unlocked), right.currentState().result)
    }
}
