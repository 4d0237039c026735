/*
 * Static entry point, also for Java callers, that hands a fragment to Dagger's
 * AndroidSupportInjection; InjectingFragment calls it on attach.
 */
package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Injects a fragment through the injector of its parent fragment, activity or application.
 */
object FragmentInjector {
    @JvmStatic
    fun inject(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
}
