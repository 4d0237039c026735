package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps only a weak handle on the resumed Activity so tracking never prevents it from being
 * collected.
 */
class ActivityTracker {

    companion object {
        // A WeakReference to null. We'll use this as a singleton empty reference.
        private val emptyRef: WeakReference<Activity> = WeakReference<Activity>(null)
    }

    private val callbacks = LifecycleCallbacks()
    /**
     * Becomes non-empty only once register has been called and an Activity resumes.
     */
    private var currentRef: WeakReference<Activity> = emptyRef

    /**
     * @return A strong reference to the most recently resumed Activity, or null if none is resumed.
     */
    fun getCurrentActivity() = currentRef.get()

    /**
     * Registers this tracker as a listener for Activity lifecycle callbacks in the
     * supplied [Application].
     *
     * @see [Application.registerActivityLifecycleCallbacks]
     * @param application The [Application] to receive Activity lifecycle events.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    private inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {
            // Only clears when the pausing Activity is the tracked one, so a late pause from an
            // older Activity cannot wipe a newer resume.
            if (currentRef.get() == activity) currentRef = emptyRef
        }

        override fun onActivityResumed(activity: Activity) {
            // A resume always replaces the previous reference, whichever Activity it was.
            currentRef = WeakReference(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}
    }
}
