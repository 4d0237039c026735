/*
 * Coordinates the app lock. It keeps the chosen lock method, the locked flag and the PIN data in
 * three storages, and on every resumed activity it decides whether to start LockFlowActivity. Auth
 * events drive resets: a new active token cleans up the lock screens, and a cleared token resets
 * the lock. Resume-time locking only happens after registerLifecycleCallbacks is called with the
 * Application. PIN checks count failures and apply growing block times through PinCodeStorage.
 */
package app.lock

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.events.EventBus
import app.ui.LockExemptActivity
import auth.lock.ApiConfig
import auth.lock.AuthEvent
import auth.lock.AuthEventListener
import auth.lock.LockMethod
import com.obvedex.identity.services.token.TokenStorage
import com.obvedex.identity.ui.LockFlowActivity
import com.obvedex.identity.ui.internal.RequestLockActivity
import com.obvedex.identity.ui.internal.RequestLockMethodActivity
import com.obvedex.identity.ui.internal.pincode.CreatePinCodeActivity

class AppLockManager(
    private val config: ApiConfig,
    private val lockMethodStorage: LockMethodStorage,
    private val lockStateStorage: LockStateStorage,
    private val pinCodeStorage: PinCodeStorage,
    private val eventService: EventBus,
    private val tokenStorage: TokenStorage
) {
    private val lifecycleCallbacks = LockLifecycleCallbacks()

    init {
        // The listener is registered once, at construction, so token changes reach this manager
        // from the moment it exists.
        eventService.addListener(object : AuthEventListener {
            override fun onAuthEvent(event: AuthEvent) {
                when (event) {
                    is AuthEvent.ActiveTokenSet -> config.lockScreens.cleanUp()
                    is AuthEvent.ActiveTokenCleared -> resetLock()
                    else -> {/** nothing */}
                }
            }
        })
    }

    private fun resetPinAttempts() = pinCodeStorage.setAttempts(0)

    /**
     * The PIN check must come before clearLockMethod, because after that call getActiveLockMethod
     * returns null and the PIN data would stay.
     */
    fun resetLock() {
        if (getActiveLockMethod() == LockMethod.PIN) {
            clearPinData()
        }
        lockMethodStorage.clearLockMethod()
        lockStateStorage.setApplicationLocked(false)
    }

    fun clearLockState() = lockStateStorage.clearLockState()

    /**
     * A stored method that config.lockMethods no longer allows is overwritten with PASSWORD before
     * it is read back. For example, a stored PIN with only PASSWORD configured returns PASSWORD.
     */
    fun getActiveLockMethod(): LockMethod? {
        val lockMethod = lockMethodStorage.getLockMethod() ?: return null // No lock set
        if (lockMethod !in config.lockMethods) {
            // Reset to password
            lockMethodStorage.setLockMethod(LockMethod.PASSWORD)
        }
        return lockMethodStorage.getLockMethod()
    }

    fun getRemainingBlockTime(): Long {
        return pinCodeStorage.getRemainingBlockTime()
    }

    fun registerLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private inner class LockLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {}

        /**
         * The checks run in order and return at the first one that spares the activity, so only a
         * non-exempt activity on top of its task reaches the lock decision.
         */
        override fun onActivityResumed(activity: Activity) {
            // Avoid locking exempt Activities
            if (config.exemptions.canHandle(activity)) {
                return
            }

            if (activity is RequestLockActivity && !isApplicationLocked()) {
                // Make sure we finish our request lock activity.
                activity.finish()
            }

            // Don't start the lock flow over RequestLockMethodActivity or
            // CreatePinCodeActivity while the application is locked.
            if ((activity is RequestLockMethodActivity || activity is CreatePinCodeActivity)
                && isApplicationLocked()) return

            if (activity is LockExemptActivity) {
                // Never lock these
                return
            }

            // Not configured
            if (getActiveLockMethod() == null && tokenStorage.loadToken() == null) return

            // Only interfere on TOP tasks OF CURRENT APP
            if (!isTopOfTask(activity)) return

            // Locking happens when the lock screens handle this activity, or when the app is
            // already flagged locked; in the second case every screen that gets this far reopens
            // the lock flow.
            val shouldBeLocked = config.lockScreens.canHandle(activity)
            if (shouldBeLocked || isApplicationLocked()) {
                // The lock flow is started on top of the current activity, which is not finished.
                val intent = Intent(activity, LockFlowActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    fun isApplicationLocked(): Boolean = lockStateStorage.isApplicationLocked()
    fun isPermanentlyBlocked(): Boolean = pinCodeStorage.isBlockedForever()

    /**
     * A lock method must be set first; otherwise an IllegalArgumentException is thrown and the
     * locked flag stays as it was.
     */
    fun lockApplication() {
        if (getActiveLockMethod() == null) throw IllegalArgumentException(
            "Cannot lock application without a set lock method"
        )
        lockStateStorage.setApplicationLocked(true)
    }

    fun clearPinData() = pinCodeStorage.clearAllPinData()

    /**
     * Unlike lockApplication, this writes the flag without checking for a lock method.
     */
    fun setApplicationLocked(locked: Boolean) {
        lockStateStorage.setApplicationLocked(locked)
    }

    /**
     * The checks run in this order: PIN needs a stored code, leaving PIN clears the PIN data, and
     * the method must be in config.lockMethods before it is stored.
     */
    fun setLockMethod(lockMethod: LockMethod) {
        if (lockMethod == LockMethod.PIN && !pinCodeStorage.hasPinCode()) {
            throw IllegalArgumentException(
                "Tried to set LockMethod to PIN without a PIN code being saved"
            )
        }
        if (lockMethod != LockMethod.PIN && getActiveLockMethod() == LockMethod.PIN) {
            // Make sure we clear the pin code from storage if we
            // remove PIN as lock method. If a user decides to use PIN again
            // They need to insert a new code.
            clearPinData()
        }
        if (lockMethod !in config.lockMethods)
            throw IllegalArgumentException(
                "Provided LockMethod must be one of the available lock methods (${config.lockMethods.joinToString(",")})"
            )
        lockMethodStorage.setLockMethod(lockMethod)
    }

    fun setPinCode(pinCode: String) {
        pinCodeStorage.setPinCode(pinCode)
    }

    /**
     * Clears the attempts and block state but keeps the PIN code and lock method, then unlocks and
     * resets the lock-screen flow.
     */
    fun resetLockState() {
        pinCodeStorage.clearBlockState()
        lockStateStorage.setApplicationLocked(false)
        config.lockScreens.cleanUp()  // Reset flow
    }

    /**
     * Check if pin code is correct.
     */
    fun checkPinCode(pinCode: String): Boolean {
        // Perform block time logic
        val timeLeft = pinCodeStorage.getRemainingBlockTime()

        // Any positive remaining time rejects the PIN without comparing it and without counting an
        // attempt.
        if (timeLeft > 0) {
            // No verification when time is cooling down
            return false
        }

        // On a miss the attempt count is raised before applyBlockTime reads it. For example, the
        // second wrong PIN stores 2 and blocks for 5 seconds.
        return if (pinCodeStorage.matchesPinCode(pinCode)) {
            // User succeeded
            resetPinAttempts()
            true
        } else {
            // User failed
            pinCodeStorage.setAttempts(pinCodeStorage.getAttempts() + 1)
            pinCodeStorage.applyBlockTime()
            false
        }
    }
}
