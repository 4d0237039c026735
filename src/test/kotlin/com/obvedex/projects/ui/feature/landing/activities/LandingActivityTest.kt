package com.obvedex.projects.ui.feature.landing.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher screen offers Log in and Try demo; Try demo starts the demo session and opens the
 * home screen with the demo projects.
 */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    @Test
    fun tryDemoOpensTheHomeScreen() {
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        val logIn = waitForButton(activity.window.decorView, "Log in")
        assertNotNull("Log in is offered", logIn)
        val tryDemo = waitForButton(activity.window.decorView, "Try demo")!!

        tryDemo.performClick()
        val next = waitFor { shadowOf(activity).nextStartedActivity }

        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The home screen opens on the projects tab (in progress) with the seeded demo projects.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { findText(home.window.decorView, "Garden maintenance") }
    }

    private fun findText(view: View, text: String): View? {
        if (view is android.widget.TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun waitForButton(root: View, text: String): Button? =
        runCatching { waitFor { findButton(root, text)?.takeIf { it.isShown } } }.getOrNull()

    /** The landing checks run on background schedulers: the main looper is run until they report. */
    private fun <T : Any> waitFor(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing came")
    }

    private fun findButton(view: View, text: String): Button? {
        if (view is Button && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findButton(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
