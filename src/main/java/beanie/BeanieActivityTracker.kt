/*
 * Detects when the whole app enters the foreground or background by counting started activities
 * through lifecycle callbacks, which only arrive after register is called. Each counted start
 * increments the count and each counted stop decrements it. The interactor hears foreground when
 * the count goes from 0 to 1 and background when it returns to 0. Activities implementing
 * BeanieIgnoreActivity are skipped on both paths, which keeps the count balanced.
 */
package beanie

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obvedex.beanie.BeanieIgnoreActivity
import beanie.interactor.BeanieInteractor
import beanie.interactor.BeanieLogger

internal class BeanieActivityTracker(private val beanieInteractor: BeanieInteractor) :
    Application.ActivityLifecycleCallbacks {

    private var startedActivityCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Activities marked with BeanieIgnoreActivity are not counted.
        if (activity is BeanieIgnoreActivity) {
            return
        }

        // Switching screens starts the new activity before stopping the old one, so the count goes
        // 1, 2, 1 and fires no background event.
        if (startedActivityCount == 0) {
            BeanieLogger.logInfo("app on foreground")
            beanieInteractor.onApplicationForeground()
        }

        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Activities marked with BeanieIgnoreActivity are not counted.
        if (activity is BeanieIgnoreActivity) {
            return
        }

        startedActivityCount--

        if (startedActivityCount == 0) {
            BeanieLogger.logInfo("app on background")
            beanieInteractor.onApplicationBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun register(application: Application) {
        BeanieLogger.logInfo("app launched")
        application.registerActivityLifecycleCallbacks(this)
    }
}
