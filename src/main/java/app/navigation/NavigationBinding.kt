package app.navigation

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.h_2
import lm.c_2

/**
 * Pairs a navigation context with the executor used for its navigation keys.
 */
class NavigationBinding(
   val context: c_2<Any>,
   val executor: h_2<Any, Any, NavigationKey>
)
