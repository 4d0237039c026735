/*
 * Pairs an Enro navigation context with the executor that acts on it.
 */
package app.navigation

import dev.enro.core.NavigationKey
import dev.enro.core.NavigationContext
import dev.enro.core.NavigationExecutor

class NavigationBinding(
   val context: NavigationContext<Any>,
   val executor: NavigationExecutor<Any, Any, NavigationKey>
)
