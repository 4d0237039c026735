/*
 * Implements every SessionLifecycleListener callback with an empty body. Registering,
 * unregistering, auth events and activity lifecycle events all have no effect, and the class keeps
 * no state.
 */
package sessionlifecycle

import android.app.Activity
import android.os.Bundle
import auth.lock.LockMethod

class NoOpSessionListener : SessionLifecycleListener {

    override fun registerCallbacks() {}

    override fun unregisterCallbacks() {}

    override fun onApplicationUnlocked(lockMethod: LockMethod) {}

    override fun onTokenCleared(userId: String) {}

    override fun onTokenSet(userId: String) {}

    override fun onLockMethodChanged(
        authState: LockMethod?,
        newLockMethod: LockMethod
    ) {
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {}
}
