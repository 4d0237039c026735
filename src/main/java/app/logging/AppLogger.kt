/*
 * Each call forwards to Timber, so nothing is written until a tree is planted. logError and the
 * one-argument error behave the same.
 */
package app.logging

import timber.log.Timber

/**
 * The app's log calls, written through Timber.
 */
object AppLogger {
    fun logError(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun error(message: String) = Timber.e(message)

    fun warn(message: String) = Timber.w(message)

    fun debug(message: String) = Timber.d(message)
}
