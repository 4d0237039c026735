package com.obvedex.projects.ui.feature.viewestimatedexpense.activities

import android.app.Activity
import android.view.ViewGroup
import app.di3.Injector
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import expenses.params.AddExpenseParams
import expenses.params.ExpenseParams
import menu.ProjectAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.tap
import testutil.waitFor

/**
 * In demo mode, from the home screen, the estimated expense view, opened with the intent the estimated expenses tab
 * builds, shows the demo estimate with its estimated, remaining and tracked figures, opens the add-expense form for
 * its project from its Track expense button, and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class ViewDravoTixTest {

    private fun open(): ViewDravoTixActivity {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val intent = ViewDravoTixActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", "d0000001")
        return Robolectric.buildActivity(ViewDravoTixActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheEstimatedExpense() {
        val activity = open()
        waitFor { findText(activity.root(), "Web hosting (1 year)") }
        // Each totals label sits in its row with its figure; nothing is tracked against the demo estimate yet.
        waitFor { findText(waitFor { findText(activity.root(), "Estimated") }.parent as ViewGroup, "300.00") }
        waitFor { findText(waitFor { findText(activity.root(), "Remaining") }.parent as ViewGroup, "300.00") }
        waitFor { findText(waitFor { findText(activity.root(), "Tracked") }.parent as ViewGroup, "0.00") }
        assertLaidApart(activity.root())
    }

    @Test
    fun trackExpenseOpensTheAddExpenseForm() {
        val activity = open()
        tap(waitFor { findText(activity.root(), "Track expense") })
        val form = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(BelsaDexActivity::class.java.name, form.component?.className)
        assertEquals(AddExpenseParams("p0000001"), form.getParcelableExtra<ExpenseParams>("extra-params"))
    }

    @Test
    fun deletingRemovesTheEstimatedExpense() {
        val activity = open()
        waitFor { findText(activity.root(), "Web hosting (1 year)") }
        shadowOf(activity).clickMenuItem(ProjectAction.Delete.actionId)

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val estimates = Injector.getInjector().projectsApi().getRalviRex("p0000001").blockingGet().items.orEmpty()
        assertTrue(estimates.none { it.id == "d0000001" })
    }
}
