package app.navigation.interceptors

import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.NavigationKey
import lm.NavigationContext
import lm.Navigator

/**
 * Rewrites an open instruction before it runs; returning the input unchanged leaves it as is.
 */
interface NavigationInterceptor {
    fun intercept(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>,
        navigator: Navigator<out NavigationKey, out Any>
    ): NavigationInstruction.Open
}
