/*
 * Feeds Android activity and fragment lifecycle events into an Enro NavigationLifecycleController.
 * Registering on an Application installs one shared activity callback object. Each
 * FragmentActivity created after that gets the shared fragment callback object attached to its
 * fragment manager. Creation and state-save events of those activities and their fragments then
 * reach the controller as navigation contexts, each with its bundle. All other activity events are
 * received and ignored.
 */
package navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.ui.platform.compositionContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dev.enro.core.ActivityContext
import dev.enro.core.FragmentContext
import dev.enro.core.controller.lifecycle.NavigationLifecycleController
import dev.enro.core.navigationContext

class NavigationLifecycle(
    private val lifecycleController: NavigationLifecycleController
) {
    /**
     * Both register methods install the same activityCallbacks instance, so calling both, or
     * either one twice, registers it more than once.
     */
    fun registerActivityCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /**
     * Kept as a single instance so one object serves every activity in the application.
     */
    private val activityCallbacks = ActivityCallbacks()
    inner class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val rootView = activity.window.decorView
            // Clear any composition context attached to the window's root view
            rootView.compositionContext = null
            // Plain Activity subclasses have no support fragment manager, so they are skipped
            // entirely and never reach the controller.
            if (activity !is FragmentActivity) return
            // Passing true makes fragments in child fragment managers report through the same
            // callbacks. This is registered before the activity context is announced, so fragment
            // creation later in this activity is caught.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            lifecycleController.onContextCreated(ActivityContext(activity), savedInstanceState)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activity !is FragmentActivity) return
            // Reads the context already attached to the activity and lets the controller write
            // navigation state into outState before Android stores it.
            lifecycleController.onContextSaved(activity.navigationContext, outState)
        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }
    }

    /**
     * Shared by every FragmentActivity's fragment manager, since onActivityCreated registers this
     * same instance each time.
     */
    private val fragmentCallbacks = FragmentCallbacks()
    inner class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(
            fm: FragmentManager,
            fragment: Fragment,
            savedInstanceState: Bundle?
        ) {
            // savedInstanceState is null on first creation and carries the bundle written in
            // onFragmentSaveInstanceState on recreation.
            lifecycleController.onContextCreated(FragmentContext(fragment), savedInstanceState)
        }

        override fun onFragmentSaveInstanceState(
            fm: FragmentManager,
            fragment: Fragment,
            outState: Bundle
        ) {
            lifecycleController.onContextSaved(fragment.navigationContext, outState)
        }
    }
}
