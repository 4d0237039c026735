/*
 * Starts demo mode and builds SettingsActivity with no intent. It waits until
 * GeneralSettingsFragment is in R.id.content, then checks the layout and presses the home item.
 */
package com.obvedex.projects.ui.feature.settings.activities

import androidx.appcompat.widget.Toolbar
import com.obvedex.projects.R
import com.obvedex.projects.presentation.feature.settings.fragments.GeneralSettingsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the settings screen, which nothing in the app opens, opens directly: injected, it shows its
 * toolbar and settings list, and its up button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun settingsOpensAndItsUpButtonClosesIt() {
        startDemo()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // as? yields null until a GeneralSettingsFragment is in the container, so the wait lasts
        // until it is added.
        waitFor { settings.supportFragmentManager.findFragmentById(R.id.content) as? GeneralSettingsFragment }
        assertLaidApart(settings.root())
        // android.R.id.home is the id the up button delivers; isFinishing is read at once, so
        // finish has to happen within this call.
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
    }
}
