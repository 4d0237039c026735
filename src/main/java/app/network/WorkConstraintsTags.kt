package app.network

import androidx.work.Logger

/**
 * Log tag for this package, produced once at load by Logger.tagWithPrefix.
 */
val tag: String = Logger.tagWithPrefix("WorkConstraintsTracker")
