/*
 * Points the event SDK at a local EventServer through system properties, starts the demo home
 * screen and switches to the time tab. It then polls until both the demo-started event and the
 * timesheets-viewed screen event are seen. An event counts whether it is still in the SDK's local
 * queue or already on the server, so the test passes on either side of a flush.
 */
package com.obvedex.projects.ui.feature.landing.activities

import beanie.interactor.BeanieSdk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.beanie.server.EventServer
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode, Try demo's action and the time sheet's view reach the tracker and the event SDK's
 * queue (AppAnalyticsTrackerTest shows the flush worker sending that queue).
 */
@RunWith(RobolectricTestRunner::class)
class DemoAnalyticsTest {
    private val server = EventServer()

    @After
    fun stop() {
        // Closing the server and clearing both properties after each test keeps later tests off
        // this test's endpoints.
        server.close()
        System.clearProperty("beanie.apiBaseUrl")
        System.clearProperty("beanie.eventsBaseUrl")
    }

    @Test
    fun tryDemoAndTheTimeSheetViewReachTheEventQueue() {
        // Set before the demo starts and the home screen is built, so everything created
        // afterwards sees them.
        System.setProperty("beanie.apiBaseUrl", server.baseUrl)
        System.setProperty("beanie.eventsBaseUrl", server.eventsBaseUrl)
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_time

        // The event SDK's own flushes (at its start, in the foreground) move queued events to the stand-in.
        waitFor {
            val seen = BeanieSdk.beanieDatabase.queue.getAllEvents().executeAsList().map { it.event } + server.bodies("/beanie/events")
            seen.takeIf { events ->
                events.any { "\"eventName\":\"demo-started\"" in it } && events.any { "\"screenName\":\"timesheets-viewed\"" in it }
            }
        }
    }
}
