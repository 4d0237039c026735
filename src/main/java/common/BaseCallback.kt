/*
 * Implementers supply onRetryClicked, a callback with no arguments and no result.
 */
package common

/** What every list screen with an error row offers: trying the load again. */
interface BaseCallback {
    fun onRetryClicked()
}
