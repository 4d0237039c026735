/*
 * Contract for one analytics backend; each method takes an event and returns nothing.
 */
package analytics

/**
 * One analytics backend that the tracker hands every event to.
 */
interface AnalyticsProvider {
    fun track(event: AnalyticsEvent)

    fun trackBatched(event: AnalyticsEvent)

    fun trackImmediate(event: AnalyticsEvent)

    fun trackDeferred(event: AnalyticsEvent)
}
