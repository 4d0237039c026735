/*
 * Contract for a single step: it receives an open instruction with its parent context and
 * navigator, and returns the instruction to use, which may be the same one.
 */
package app.navigation.interceptors

import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.NavigationContext
import dev.enro.core.Navigator

interface NavigationInterceptor {
    fun intercept(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>,
        navigator: Navigator<out NavigationKey, out Any>
    ): NavigationInstruction.Open
}
