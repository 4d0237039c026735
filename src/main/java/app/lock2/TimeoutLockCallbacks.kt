/*
 * Measures how long the app's non-lock activities stay paused and, on the next resume, sets a
 * locked flag when that gap exceeds timeoutMillis; unlock clears the flag.
 */
package app.lock2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import logging.AppLogger

internal class TimeoutLockCallbacks(
    private val timeoutMillis: Long
) : Application.ActivityLifecycleCallbacks {

    private var locked: Boolean = false
    /**
     * Starts at 0, so the first resume measures time since boot; after a resume or unlock it is
     * Long.MAX_VALUE, so the next duration is negative and a resume without a prior pause never
     * locks.
     */
    private var backgroundedAt: Long = 0L

    fun isLocked(): Boolean {
        return locked
    }

    fun unlock() {
        locked = false
        backgroundedAt = Long.MAX_VALUE
    }

    override fun onActivityPaused(activity: Activity) {
        // Skipping LockActivity keeps the lock screen from recording a pause or recomputing the
        // lock.
        if (activity is LockActivity) return

        val currentTime = SystemClock.elapsedRealtime()
        backgroundedAt = currentTime

        AppLogger.logger.d("TimeoutLockStrategy: $activity Paused at $currentTime")
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is LockActivity) return

        val currentTime = SystemClock.elapsedRealtime()
        val duration = currentTime - backgroundedAt

        AppLogger.logger.d("TimeoutLockStrategy: $activity Resumed at $currentTime (time in background $duration ms)")

        // Example: paused at 10000, resumed at 75000 with a 60000 timeout gives 65000 > 60000, so
        // locked.
        locked = duration > timeoutMillis
        backgroundedAt = Long.MAX_VALUE
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
