/*
 * Gates activities on a timeout lock: it registers TimeoutLockCallbacks with the application,
 * reports their in-memory lock state from canHandle, and clears it in cleanUp.
 */
package app.lock2

import android.app.Activity
import android.app.Application
import android.content.Context
import auth.lock.ActivityGateWithCleanup

internal open class TimeoutLockStrategy(application: Application, timeout: Long) : ActivityGateWithCleanup {

    private val prefs = application.getSharedPreferences("com.obvedex.identity.integration", Context.MODE_PRIVATE)

    private val lifecycleCallbacks = TimeoutLockCallbacks(timeout)

    init {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // If a lock state is already stored, mark the application as locked
        if (prefs.contains("com.obvedex.identity.integration.IS_APPLICATION_LOCKED_KEY")) {
            // The stored value is set true only when the key already exists; canHandle reads the
            // callbacks, never these preferences.
            prefs.edit().putBoolean("com.obvedex.identity.integration.IS_APPLICATION_LOCKED_KEY", true).apply()
        }
    }

    override fun canHandle(activity: Activity): Boolean {
        return lifecycleCallbacks.isLocked()
    }

    override fun cleanUp() {
        lifecycleCallbacks.unlock()
    }
}
