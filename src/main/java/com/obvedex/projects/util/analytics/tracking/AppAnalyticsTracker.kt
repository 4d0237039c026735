/*
 * Implements AppNavigator as an analytics sink. navigateTo and track send each event to every
 * provider in list order and then to the event SDK as an interaction event, while presentSheet
 * sends a screen-view event instead. closeSheet, goBack, openHome and openSettings only flip
 * isSessionStarted, and closeSheet also makes sure the SDK is started.
 */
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
 * The app's tracker: hands every event to the analytics providers and to the event SDK. Between
 * session start ([closeSheet], called by AnalyticsInitializer) and sign-out, the event SDK's events
 * name the signed-in user ([isSessionStarted]); before and after, they go without the user.
 *
 * @param startEventTracker starts the event SDK; called once, by the first event or session start.
 */
class AppAnalyticsTracker(
    private val providers: List<AnalyticsProvider>,
    private val componentId: String,
    private val startEventTracker: () -> BeanieTracker
) : AppNavigator {

    /**
     * Kotlin's default lazy is synchronized, so startEventTracker runs at most once even when
     * events arrive on several threads.
     */
    private val eventTracker by lazy(startEventTracker)

    /** True from session start until sign-out, log out or another user's session set up. */
    @Volatile
    var isSessionStarted = false
        private set

    override fun navigateTo(event: AnalyticsEvent) = track(event)

    override fun track(event: AnalyticsEvent) {
        providers.forEach { it.track(event) }
        // contractId, eventName and action all carry the event's name, and the contract version is
        // always "1".
        eventTracker.track(
            BeanieEvent.create(
                contractId = event.name,
                contractVersion = "1",
                eventCategory = BeanieEventCategory.INTERACTION_EVENT,
                eventName = event.name,
                action = event.name,
                componentId = componentId,
                eventSource = EVENT_SOURCE
            ) {
                // Each metadata entry becomes a string property: a null value is put as null, and
                // a null metadata map adds nothing.
                event.metadata?.forEach { (key, value) -> put(key, value?.toString()) }
            }
        )
    }

    /** A screen view: the event's name is the screen name. */
    override fun presentSheet(event: AnalyticsEvent) {
        providers.forEach { it.track(event) }
        eventTracker.track(ScreenViewedEvents.create(EVENT_SOURCE, componentId, event.name))
    }

    /** Session start: the event SDK runs (if no event started it yet) and names the user from now on. */
    override fun closeSheet() {
        // The bare read forces the lazy initializer; without it the SDK would wait for the first
        // tracked event.
        eventTracker
        isSessionStarted = true
    }

    /** Sign out: later events are no longer sent as the signed-out user's. */
    override fun goBack() {
        isSessionStarted = false
    }

    /** Log out: as [goBack]. */
    override fun openHome() = goBack()

    /** A session of another user is set up: its user is named once it starts. */
    override fun openSettings() = goBack()

    companion object {
        private const val EVENT_SOURCE = "android"
    }
}
