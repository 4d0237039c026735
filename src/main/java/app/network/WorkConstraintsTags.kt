package app.network

import androidx.work.Logger

/**
 * Log tag for this package, produced once at load by Logger.i.
 */
val tag: String = Logger.i("WorkConstraintsTracker")
