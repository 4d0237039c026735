/*
 * Runs the interceptors it holds one after another over an open instruction.
 */
package app.navigation.interceptors

import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.NavigationContext
import dev.enro.core.Navigator

class NavigationInterceptorChain {
    private val interceptors = mutableListOf<NavigationInterceptor>()

    /**
     * Adds interceptors to the end of the list in the order given, so earlier additions run first.
     * An interceptor added twice runs twice.
     */
    fun addInterceptors(interceptors: List<NavigationInterceptor>) {
        this.interceptors.addAll(interceptors)
    }

    fun runInterceptors(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>,
        navigator: Navigator<out NavigationKey, out Any>
    ): NavigationInstruction.Open {
        // Each interceptor receives the output of the one before it. With no interceptors, the
        // original instruction is returned.
        var intercepted = instruction
        interceptors.forEach { interceptor ->
            intercepted = interceptor.intercept(intercepted, parentContext, navigator)
        }
        return intercepted
    }
}
