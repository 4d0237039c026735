/*
 * Builds the launcher, waits for both buttons, clicks Try demo and checks that the next started
 * activity is MainActivity. Robolectric does not launch it, so the test builds MainActivity from
 * that same intent and waits for a seeded demo project's name.
 */
package com.obvedex.projects.ui.feature.landing.activities

import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findButton
import testutil.findText
import testutil.root
import testutil.waitFor

/**
 * The launcher screen offers Log in and Try demo; Try demo starts the demo session and opens the
 * home screen with the demo projects.
 */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    @Test
    fun tryDemoOpensTheHomeScreen() {
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        assertNotNull("Log in is offered", waitFor { findButton(activity.root(), "Log in") })
        val tryDemo = waitFor { findButton(activity.root(), "Try demo") }
        assertLaidApart(activity.root())

        tryDemo.performClick()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // takes the intent Try demo sent.
        val next = waitFor { shadowOf(activity).nextStartedActivity }

        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The home screen opens on the projects tab (in progress) with the seeded demo projects.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Building from the captured intent keeps whatever extras landing put on it.
        waitFor { findText(home.root(), "Garden maintenance") }
    }
}
