/*
 * Shows a fragment's content through Compose. onCreateView returns a ComposeView that renders a
 * NavigationDisplay over a container remembered from one route, which comes from this fragment's
 * navigation handle key. Which keys may go on the backstack is decided by a predicate from the
 * fragment host, when one exists.
 */
package app.navigation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.navigationhandle.NavigationHandleProperty
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.TypedNavigationHandle
import dev.zalvator.core.compose.AbstractComposeFragmentHostKey

abstract class ComposeFragmentHost : Fragment() {

    /**
     * The delegate is created with the fragment but is only read inside the composable content, so
     * the key is first needed when the ComposeView composes.
     */
    private val navigationHandle: TypedNavigationHandle<AbstractComposeFragmentHostKey> by NavigationHandleProperty(
        this,
        this,
        {},
        AbstractComposeFragmentHostKey::class
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // container is null when the fragment has no parent view, and then fragmentHost stays
        // null.
        val fragmentHost = container?.let {
            dev.enro.core.fragment.internal.c_2.b(this, container)
        }

        val contentView = ComposeView(requireContext()).apply {
            setContent {
                val routes = listOf(navigationHandle.key.a())
                // Without a fragment host every key is accepted
                val backstackPredicate: (NavigationKey) -> Boolean = fragmentHost?.a() ?: { true }
                NavigationDisplay(
                    container = rememberNavigationContainer(routes, HostBehavior.Default, backstackPredicate)
                )
            }
        }
        return contentView
    }
}
