/*
 * Wraps a cause with a private tag naming the failed sync step.
 */
package app.sync

class SyncException(private val step: SyncStep, cause: Throwable): Throwable(cause) {
    enum class SyncStep {
        PROJECT, QUOTE
    }
}
