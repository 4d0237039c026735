/*
 * Base for fragments whose Dagger fields are set on attach, before super.onAttach and every later
 * lifecycle call.
 */
package injection

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Fragment that is injected when it attaches to its activity.
 */
abstract class InjectingFragment : Fragment() {

    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }
}
