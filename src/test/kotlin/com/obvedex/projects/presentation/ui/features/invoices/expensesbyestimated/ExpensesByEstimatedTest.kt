/*
 * Checks the expenses-by-estimated picker end to end in demo mode. MainActivity is built first. An
 * expense is then created through the projects API against the estimated expense d0000001. The
 * picker is started with its parameters under the "extra-parameters" extra. Once the list holds
 * that expense, one test checks the Intent returned on save and the other checks the first total
 * shown before anything is checked.
 */
package com.obvedex.projects.presentation.ui.features.invoices.expensesbyestimated

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.di3.Injector
import app.expenses.selection.DravoTixSelection
import app.expenses.selection.ExpensesByEstimatedParameters
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.BelsaDexRequest
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Assert.assertEquals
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
import testutil.waitFor

/**
 * In demo mode the expenses-by-estimated selection, started with the Intent the tasks and expenses
 * invoice builds, returns the expenses checked for the estimated expense under the extra the invoice reads.
 */
@RunWith(RobolectricTestRunner::class)
class ExpensesByEstimatedTest {

    @Test
    fun savingReturnsTheCheckedExpensesOfTheEstimatedExpense() {
        // Built only for its startup side effects; the activity itself is not kept.
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        // An expense tracked against the estimated expense, as the expense form saves it.
        val tracked = Injector.getInjector().projectsApi().createExpense("p0000001",
            BelsaDexRequest("Domain renewal", "2018-06-01", 20.0, 20.0, 1.0, 20.0, null, "COST", null, "d0000001")).blockingGet()
        // The final list is empty, so no expense starts checked, which the second test relies on
        // for its 0.0 total.
        val params = ExpensesByEstimatedParameters("p0000001", "d0000001", "Web hosting (1 year)", emptyList())
        val intent = Intent(RuntimeEnvironment.getApplication(), ExpensesByEstimatedActivity::class.java)
            .putExtra("extra-parameters", params)
        // setup runs create, start and resume, so loading begins here.
        val picker = Robolectric.buildActivity(ExpensesByEstimatedActivity::class.java, intent).setup().get()
        // The list is bound once the estimated expense's expenses have loaded.
        waitFor { picker.findViewById<RecyclerView>(R.id.recycler_view).adapter?.takeIf { it.itemCount == 1 } }
        waitFor { findText(picker.root(), "Domain renewal") }
        assertLaidApart(picker.root())
        // Only one row is bound, so the first check_box found belongs to that expense.
        picker.findViewById<CheckBox>(R.id.check_box).performClick()
        // clickMenuItem calls the activity's options handler directly, without opening the menu.
        shadowOf(picker).clickMenuItem(R.id.action_save)

        // The save may finish after this line, so the test waits for isFinishing before reading
        // the result.
        waitFor { picker.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The key is the extra the invoice reads; the !! fails the test if the save returned no
        // selection.
        val selection = shadowOf(picker).resultIntent.getParcelableExtra<DravoTixSelection>("extra-estimated-expense-selection")!!
        assertEquals("d0000001", selection.dravoTixId)
        // Exactly the checked expense's id, as created above, and no other ids.
        assertEquals(listOf(tracked.expenseId), selection.selectedExpensesIds)
    }

    @Test
    fun theFirstTotalCountsOnlyTheCheckedExpenses() {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        Injector.getInjector().projectsApi().createExpense("p0000001",
            BelsaDexRequest("Domain renewal", "2018-06-01", 20.0, 20.0, 1.0, 20.0, null, "COST", null, "d0000001")).blockingGet()
        val params = ExpensesByEstimatedParameters("p0000001", "d0000001", "Web hosting (1 year)", emptyList())
        val intent = Intent(RuntimeEnvironment.getApplication(), ExpensesByEstimatedActivity::class.java)
            .putExtra("extra-parameters", params)
        val picker = Robolectric.buildActivity(ExpensesByEstimatedActivity::class.java, intent).setup().get()
        // The row must be shown first, otherwise a 0.0 could come from a list that has not loaded.
        waitFor { findText(picker.root(), "Domain renewal") }
        // Nothing is checked yet, so the total reads 0.0 and not the unchecked expense's 20.0.
        waitFor { findText(picker.root(), "0.0") }
    }
}
