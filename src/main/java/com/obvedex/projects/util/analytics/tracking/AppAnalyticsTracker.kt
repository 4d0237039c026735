package com.obvedex.projects.util.analytics.tracking

import analytics.AnalyticsEvent
import analytics.AnalyticsProvider
import app.analytics.ScreenViewedEvents
import com.obvedex.beanie.BeanieEvent
import com.obvedex.beanie.BeanieEventCategory
import com.obvedex.beanie.BeanieTracker
import kotlinx.serialization.json.put
import platform.AppNavigator

/**
 * The app's tracker: hands every event to the analytics providers, and, once the session has
 * started ([closeSheet], called by AnalyticsInitializer), to the event SDK as well.
 *
 * @param startEventTracker starts the event SDK; called once, at the first session start.
 */
class AppAnalyticsTracker(
    private val providers: List<AnalyticsProvider>,
    private val componentId: String,
    private val startEventTracker: () -> BeanieTracker
) : AppNavigator {

    private var eventTracker: BeanieTracker? = null

    override fun navigateTo(event: AnalyticsEvent) = track(event)

    override fun track(event: AnalyticsEvent) {
        providers.forEach { it.track(event) }
        eventTracker?.track(
            BeanieEvent.create(
                contractId = event.name,
                contractVersion = "1",
                eventCategory = BeanieEventCategory.INTERACTION_EVENT,
                eventName = event.name,
                action = event.name,
                componentId = componentId,
                eventSource = EVENT_SOURCE
            ) {
                event.metadata?.forEach { (key, value) -> put(key, value?.toString()) }
            }
        )
    }

    /** A screen view: the event's name is the screen name. */
    override fun presentSheet(event: AnalyticsEvent) {
        providers.forEach { it.track(event) }
        eventTracker?.track(ScreenViewedEvents.create(EVENT_SOURCE, componentId, event.name))
    }

    /** Session start: the event SDK starts with the first session and keeps running after it. */
    override fun closeSheet() {
        if (eventTracker == null) eventTracker = startEventTracker()
    }

    /** Sign out: events of the signed-out user are no longer sent to the event SDK. */
    override fun goBack() {
        eventTracker = null
    }

    /** Log out: as [goBack]. */
    override fun openHome() = goBack()

    /** A session of another user is set up: it is tracked once it starts again. */
    override fun openSettings() = goBack()

    companion object {
        private const val EVENT_SOURCE = "android"
    }
}
