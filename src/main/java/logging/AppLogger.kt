/*
 * Thin wrappers over Timber's static calls, so nothing is written until a tree is planted; logger
 * and instance hand out Timber.Forest and this object for callers that want a reference.
 */
package logging

import timber.log.Timber

/**
 * The app's logger: its calls go to Timber's planted trees.
 */
object AppLogger {
    val logger: Timber.Forest
        get() = Timber.Forest

    /** Logs a message at info level (identity code). */
    fun info(message: String) = Timber.i(message)

    /** Logs a message at debug level (identity code). */
    fun log(message: String) = Timber.d(message)

    /** The logger itself, for callers that reach it through an instance. */
    val instance: AppLogger
        get() = this

    /** Logs an error. */
    fun error(throwable: Throwable) = Timber.e(throwable)

    /** Logs an error with a message. */
    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)

    /**
     * JvmStatic lets Java call AppLogger.logWarning without going through INSTANCE.
     */
    @JvmStatic
    fun logWarning(message: String) = Timber.w(message)

    /** Logs a message at debug level. */
    fun debug(message: String) = Timber.d(message)
}
