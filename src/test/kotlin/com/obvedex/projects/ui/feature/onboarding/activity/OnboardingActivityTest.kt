/*
 * Follows the demo project details' location action over two uses. Location permissions are
 * granted first. The first use starts the suggested time onboarding, whose allow button opens the
 * add-location screen for the project and closes the onboarding. The second use goes straight to
 * the add-location screen for a result. Delivering RESULT_OK by hand then makes the details screen
 * report the location as added. Both uses share one details screen, so the onboarding must have
 * run before the second call.
 */
package com.obvedex.projects.ui.feature.onboarding.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.location.modifylocation.AddLocationFragment
import com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findButton
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.tap
import testutil.openProject

/**
 * In demo mode the project details' location action first shows the suggested time onboarding,
 * which, once location access is allowed, opens the add-location screen for its project and
 * closes; after that the location action opens the add-location screen itself, and a location
 * saved there is reported as added.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    /**
     * Opens the details menu FAB and then taps its location action. It is called twice on the same
     * screen.
     */
    private fun locationAction(details: ProjectDetailsActivity) {
        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.location_fab))
    }

    @Test
    fun theLocationActionOnboardsThenAddsALocationForTheProject() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val app = RuntimeEnvironment.getApplication()
        // Granted before the details screen opens, so the allow step below finds location access
        // already granted.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        val details = openProject(home, "Cafe website redesign")

        locationAction(details)
        // The first use starts the onboarding with a plain start, not for a result.
        val intent = waitFor { shadowOf(details).nextStartedActivity }
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()

        waitFor { findText(onboarding.root(), "Suggested time entries") }
        waitFor { findButton(onboarding.root(), "Not now") }
        assertLaidApart(onboarding.root())
        waitFor { findButton(onboarding.root(), "Allow location access") }.performClick()

        val next = waitFor { shadowOf(onboarding).nextStartedActivity }
        assertEquals(ModifyLocationActivity::class.java.name, next.component!!.className)
        // The add-location screen gets AddParams carrying the opened project's id, compared by
        // value.
        assertEquals(AddLocationFragment.Params.AddParams("p0000001"), next.getParcelableExtra<AddLocationFragment.Params>("extra-params"))
        // Tapping allow both starts the next screen and closes the onboarding.
        assertTrue(onboarding.isFinishing)

        // On the second use the same action skips the onboarding and starts the add-location
        // screen for a result.
        locationAction(details)
        val add = waitFor { shadowOf(details).nextStartedActivityForResult }.intent
        assertEquals(ModifyLocationActivity::class.java.name, add.component!!.className)
        assertEquals(AddLocationFragment.Params.AddParams("p0000001"), add.getParcelableExtra<AddLocationFragment.Params>("extra-params"))
        // Returning RESULT_OK by hand is what makes the details screen show its location-added
        // message.
        shadowOf(details).receiveResult(add, Activity.RESULT_OK, null)
        waitFor { findText(details.root(), "Location added") }
    }
}
