/*
 * Declares navigation, sheet and tracking calls; navigateTo, track and presentSheet each take an
 * AnalyticsEvent.
 */
package platform

import analytics.AnalyticsEvent

interface AppNavigator {
    fun navigateTo(event: AnalyticsEvent)

    fun track(event: AnalyticsEvent)

    fun presentSheet(event: AnalyticsEvent)

    fun goBack()

    fun openHome()

    fun openSettings()

    fun closeSheet()
}
