/*
 * Base fragment that reports a screen view on start and calls onScreenResumed on resume unless the
 * activity is finishing. Subclasses supply the screen name and can opt out of start tracking by
 * overriding shouldTrackOnStart. Both lateinit fields must be assigned before use.
 */
package base

import android.os.Handler
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsEvent
import app.datetime.StringUtils
import app.ui.binding.SnackbarHandler
import com.google.android.material.snackbar.Snackbar
import injection.InjectingFragment
import platform.AppNavigator

abstract class BaseTrackedFragment : InjectingFragment(), SnackbarHandler {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var analyticsTracker: AppNavigator

    protected abstract fun onScreenResumed()
    protected abstract val screenName: String?

    protected fun trackScreen() {
        val name = screenName
        if (!StringUtils.isNullOrBlank(name)) {
            // Posting defers the report until after the current message. A null or blank name
            // sends nothing, which the non-null assertion relies on.
            Handler().post { analyticsTracker.presentSheet(AnalyticsEvent(name!!)) }
        }
    }

    protected open fun shouldTrackOnStart(): Boolean {
        return true
    }

    override fun showSnackbar(args: SnackbarHandler.SnackbarMessage?) {
        // Does nothing for null args or when the fragment has no view.
        if (args == null) return
        view?.let {
            val snackbar = Snackbar.make(requireView(), args.messageStringRes, args.duration)
            snackbar.show()
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().let {
            if (!it.isFinishing) onScreenResumed()
        }
    }

    override fun onStart() {
        super.onStart()
        if (shouldTrackOnStart()) {
            trackScreen()
        }
    }
}
