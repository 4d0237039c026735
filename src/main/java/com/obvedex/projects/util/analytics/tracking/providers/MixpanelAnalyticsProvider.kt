/*
 * Sends analytics events to Mixpanel using the token from string resources. Each event name gets a
 * "mobile-" prefix and carries the event's properties. The batched, immediate and deferred
 * variants all route to the same track call, so they behave identically here. Construction
 * registers the instance with the process lifecycle so queued events are flushed when the app goes
 * to the background.
 */
package com.obvedex.projects.util.analytics.tracking.providers

import analytics.AnalyticsProvider
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvedex.projects.R
import analytics.AnalyticsEvent
import com.mixpanel.android.mpmetrics.MixpanelAPI
import timber.log.Timber

/**
 * Mixpanel impl.
 */
class MixpanelAnalyticsProvider(context: Context) : AnalyticsProvider, LifecycleObserver {
    private val mixpanelApi = MixpanelAPI.getInstance(
        context,
        context.getString(R.string.mixpanel_token)
    )

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun track(event: AnalyticsEvent) {
        // For example, an event named "login" is sent as "mobile-login".
        val eventName = "mobile-" + event.name
        Timber.d("Tracking event: $event")
        mixpanelApi.track(
            eventName,
            event.getProperties()
        )
    }

    override fun trackBatched(event: AnalyticsEvent) = track(event)

    override fun trackImmediate(event: AnalyticsEvent) = track(event)

    override fun trackDeferred(event: AnalyticsEvent) = track(event)

    /**
     * ProcessLifecycleOwner sends ON_STOP once the last activity stops, not for each single
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        mixpanelApi.flush()
    }

    companion object
}
