/*
 * open starts MainActivity in demo mode and runs an optional seed against the API. Only then does
 * it build ViewDravoTixActivity for estimate d0000001 of project p0000001, so seeded expenses
 * exist before the screen loads. track creates an expense linked to that estimate. The tests read
 * the totals and rows, follow taps through the started intents and their extras, and delete the
 * estimate from the menu, then check the API.
 */
package com.obvedex.projects.ui.feature.viewestimatedexpense.activities

import android.app.Activity
import android.view.ViewGroup
import app.di3.Injector
import com.obvedex.projects.infrastructure.data.model.expense.BelsaDexRequest
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.viewexpense.activity.ViewExpenseActivity
import expense.ViewExpenseParams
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
import testutil.clickRow
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.tap
import testutil.waitFor

/**
 * In demo mode, from the home screen, the estimated expense view, opened with the intent the estimated expenses tab
 * builds, shows the demo estimate with its estimated, remaining and tracked figures and the expenses tracked against
 * it, each opening the expense view, opens the add-expense form for its project from its Track expense button, and
 * deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class ViewDravoTixTest {

    /**
     * seed runs after the demo setup and before the screen is built, so its data is there on first
     * display.
     */
    private fun open(seed: () -> Unit = {}): ViewDravoTixActivity {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        seed()
        val intent = ViewDravoTixActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", "d0000001")
        return Robolectric.buildActivity(ViewDravoTixActivity::class.java, intent).setup().get()
    }

    /** An expense tracked against the demo estimate, as the expense form saves it. */
    private fun track(name: String, quantity: Double, price: Double, priceType: String) =
        Injector.getInjector().projectsApi().createExpense("p0000001",
            BelsaDexRequest(name, "2018-06-01", price, price, quantity, quantity * price, null, priceType, null, "d0000001")).blockingGet()

    @Test
    fun showsTheEstimatedExpenseAndItsTrackedExpenses() {
        var parking = ""
        // parking keeps the id returned on creation, for comparison with the params its row opens.
        val activity = open { track("Domain renewal", 2.0, 60.0, "COST"); parking = track("Parking", 1.0, 20.0, "NON_CHARGEABLE").expenseId }
        waitFor { findText(activity.root(), "Web hosting (1 year)") }
        // Each totals label sits in its row with its figure.
        waitFor { findText(waitFor { findText(activity.root(), "Estimated") }.parent as ViewGroup, "300.00") }
        // Remaining is estimated minus tracked: 300.00 − 140.00 = 160.00.
        waitFor { findText(waitFor { findText(activity.root(), "Remaining") }.parent as ViewGroup, "160.00") }
        // Both expenses count whatever their price type: 120.00 for Domain renewal plus 20.00 for
        // Parking gives 140.00.
        waitFor { findText(waitFor { findText(activity.root(), "Tracked") }.parent as ViewGroup, "140.00") }
        // The tracked expenses are listed; a row opens the expense as the Expenses tab's rows do.
        waitFor { findText(activity.root(), "Domain renewal") }
        assertLaidApart(activity.root())
        clickRow(activity, "Parking")
        val view = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(ViewExpenseActivity::class.java.name, view.component?.className)
        // The whole params object must match, including the false third argument.
        assertEquals(ViewExpenseParams("p0000001", parking, false), view.getParcelableExtra<ViewExpenseParams>("extra-params"))
    }

    @Test
    fun trackExpenseOpensTheAddExpenseForm() {
        val activity = open()
        tap(waitFor { findText(activity.root(), "Track expense") })
        val form = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(BelsaDexActivity::class.java.name, form.component?.className)
        // The form receives only the project id, through AddExpenseParams.
        assertEquals(AddExpenseParams("p0000001"), form.getParcelableExtra<ExpenseParams>("extra-params"))
    }

    @Test
    fun deletingRemovesTheEstimatedExpense() {
        val activity = open()
        waitFor { findText(activity.root(), "Web hosting (1 year)") }
        // Clicks the menu item whose id is ProjectAction.Delete's action id.
        shadowOf(activity).clickMenuItem(ProjectAction.Delete.actionId)

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // orEmpty turns a null list into an empty one, for which none is true.
        val estimates = Injector.getInjector().projectsApi().getRalviRex("p0000001").blockingGet().items.orEmpty()
        assertTrue(estimates.none { it.id == "d0000001" })
    }
}
