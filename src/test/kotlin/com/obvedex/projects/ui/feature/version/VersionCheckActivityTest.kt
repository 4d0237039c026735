/*
 * Sets projects.server.minVersion to 5.0, points the app at a fresh ProjectsServer and opens
 * LandingActivity. It then follows the started intent to VersionCheckActivity, whose content must
 * be shown and laid out.
 */
package com.obvedex.projects.ui.feature.version

import android.view.View
import com.obvedex.projects.R
import com.obvedex.projects.server.ProjectsServer
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.root
import testutil.pointAppAt
import testutil.waitFor

/** When the projects server says this version is below its minimum, landing opens the forced update screen. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckActivityTest {
    private val projects = ProjectsServer(0, isValidToken = { false })

    @After
    fun stop() {
        projects.close()
        // Clearing the property keeps the raised minimum from reaching later tests in the same
        // JVM.
        System.clearProperty("projects.server.minVersion")
    }

    @Test
    fun aVersionBelowTheServersMinimumShowsTheUpdateScreen() {
        // Set before pointAppAt and before landing is built, so the value is in place when
        // landing's check runs.
        System.setProperty("projects.server.minVersion", "5.0")
        pointAppAt(projects.baseUrl)
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()

        val next = waitFor { shadowOf(landing).nextStartedActivity }
        assertEquals(VersionCheckActivity::class.java.name, next.component?.className)
        val update = Robolectric.buildActivity(VersionCheckActivity::class.java, next).setup().get()
        // isShown is true only when the view and all its ancestors are visible, so this waits for
        // the content to actually appear.
        waitFor { update.findViewById<View>(R.id.version_check_content).takeIf { it.isShown } }
        assertLaidApart(update.root())
    }
}
