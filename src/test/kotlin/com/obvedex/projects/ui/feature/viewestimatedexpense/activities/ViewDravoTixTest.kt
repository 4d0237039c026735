package com.obvedex.projects.ui.feature.viewestimatedexpense.activities

import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode, from the home screen, the estimated expense view, opened with the intent the estimated expenses tab
 * builds, shows the demo estimate.
 */
@RunWith(RobolectricTestRunner::class)
class ViewDravoTixTest {

    @Test
    fun showsTheEstimatedExpense() {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val intent = ViewDravoTixActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", "d0000001")
        val activity = Robolectric.buildActivity(ViewDravoTixActivity::class.java, intent).setup().get()

        waitFor { findText(activity.root(), "Web hosting (1 year)") }
    }
}
