/*
 * Swaps single-fragment and compose host keys for their Hilt versions when the parent context
 * belongs to a Hilt application or activity. The two class references are resolved once for each
 * interceptor. If either class cannot be loaded, its field stays null, the matching check is
 * false, and those keys pass through unchanged. Keys of any other type are never changed.
 */
package app.navigation.interceptors

import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.compose.ComposeFragmentHostKey
import dev.zalvator.core.compose.HiltComposeFragmentHostKey
import dev.zalvator.core.compose.dialog.ComposeDialogFragmentHostKey
import dev.zalvator.core.compose.dialog.HiltComposeDialogFragmentHostKey
import dev.zalvator.core.fragment.internal.HiltSingleFragmentKey
import dev.zalvator.core.fragment.internal.SingleFragmentKey
import dev.zalvator.core.g_2
import jm.b_2
import jm.c_2
import lm.NavigationContext
import lm.Navigator

class HiltNavigationInterceptor : NavigationInterceptor {
    /**
     * runCatching turns a failed class load into null instead of throwing while the interceptor is
     * being constructed.
     */
    private val hiltApplicationType: Class<b_2<*>>? =
        runCatching { b_2::class.java }.getOrNull()

    private val hiltActivityType: Class<c_2>? =
        runCatching { c_2::class.java }.getOrNull()

    override fun intercept(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>,
        navigator: Navigator<out NavigationKey, out Any>
    ): NavigationInstruction.Open {
        // Single-fragment keys depend on the application check, and both compose keys depend on
        // the activity check.
        val isParentInHiltApp = hiltApplicationType != null && g_2.a(parentContext).application is b_2<*>
        val isParentInHiltActivity = hiltActivityType != null && g_2.a(parentContext) is c_2

        return when (val key = instruction.e()) {
            is SingleFragmentKey -> {
                if (isParentInHiltApp) instruction.c().copy(
                    navigationKey = HiltSingleFragmentKey(key.a())
                ) else instruction
            }

            is ComposeFragmentHostKey -> {
                if (isParentInHiltActivity) {
                    // The Hilt compose host key keeps both key.a() and key.b(). The dialog version
                    // below keeps only key.a().
                    instruction.c().copy(
                        navigationKey = HiltComposeFragmentHostKey(
                            key.a(),
                            key.b()
                        )
                    )
                } else instruction
            }

            is ComposeDialogFragmentHostKey -> {
                if (isParentInHiltActivity) {
                    instruction.c().copy(
                        navigationKey = HiltComposeDialogFragmentHostKey(
                            key.a()
                        )
                    )
                } else instruction
            }

            else -> instruction
        }
    }
}
