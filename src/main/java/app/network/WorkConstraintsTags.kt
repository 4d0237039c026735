package app.network

import g4.k_2

/**
 * Log tag for this package, produced once at load by k_2.i.
 */
val tag: String = k_2.i("WorkConstraintsTracker")
