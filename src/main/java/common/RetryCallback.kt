/*
 * Implementers supply onRetry, which takes no arguments and returns nothing.
 */
package common

/**
 * Receives the tap on the retry action of an error state.
 */
interface RetryCallback {
    fun onRetry()
}
