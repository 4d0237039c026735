package com.obvedex.projects.util.analytics.tracking.providers

import analytics.AnalyticsProvider
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvedex.projects.R
import events.AnalyticsEvent
import gb.p_2
import ys.a_2

/**
 * Mixpanel impl.
 */
class MixpanelAnalyticsProvider(context: Context) : AnalyticsProvider, LifecycleObserver {
    private val mixpanelApi = p_2.x(
        context,
        context.getString(R.string.mixpanel_token)
    )

    init {
        // Registers with the process lifecycle, so ON_STOP fires when the whole app goes to the
        // background rather than one screen.
        ProcessLifecycleOwner.get().lifecycle.a(this)
    }

    override fun track(event: AnalyticsEvent) {
        // Every Mixpanel event name gets the "mobile-" prefix, so "login" is sent as
        // "mobile-login".
        val eventName = "mobile-" + event.name
        a_2.a.n("Tracking event: $event")
        mixpanelApi.O(
            eventName,
            event.getProperties()
        )
    }

    /**
     * Batched, immediate and deferred tracking all send the same way here, with no queue of their
     * own.
     */
    override fun trackBatched(event: AnalyticsEvent) = track(event)

    override fun trackImmediate(event: AnalyticsEvent) = track(event)

    override fun trackDeferred(event: AnalyticsEvent) = track(event)

    /**
     * Runs on app backgrounding so queued events are pushed out before the process may be killed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        mixpanelApi.r()
    }

    companion object
}
