package com.obvedex.projects.ui.feature.onboarding.activity

import android.Manifest
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.location.modifylocation.AddLocationFragment
import com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationActivity
import onboarding.SuggestedTimeEntryIntroFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.OnboardingType
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the suggested time onboarding, once location access is allowed, opens the
 * add-location screen for its project and closes.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @Test
    fun allowingLocationAccessOpensAddLocationForTheProject() {
        startDemo()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        val intent = OnboardingActivity.createIntent(app, OnboardingType.LocationBasedTimeEntries, "p0000001")
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()

        val intro = waitFor { onboarding.supportFragmentManager.findFragmentById(R.id.content) as? SuggestedTimeEntryIntroFragment }
        intro.binding.secondaryButton.performClick()

        val next = waitFor { shadowOf(onboarding).nextStartedActivity }
        assertEquals(ModifyLocationActivity::class.java.name, next.component!!.className)
        assertEquals(AddLocationFragment.Params.AddParams("p0000001"), next.getParcelableExtra<AddLocationFragment.Params>("extra-params"))
        assertTrue(onboarding.isFinishing)
    }
}
