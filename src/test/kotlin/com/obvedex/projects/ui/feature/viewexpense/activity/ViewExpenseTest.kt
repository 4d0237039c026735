/*
 * Drives the expense view end to end in demo mode, with Robolectric building each activity by
 * hand. Every test first builds the home screen through `open`, which demo data needs, then opens
 * one expense. Results that screens return are passed back with `receiveResult`. Each test then
 * checks the outcome twice: on screen, and by reading the expenses back through the injected
 * projects API. The tracking test also swaps the main-thread scheduler for a held one for a
 * moment, and restores it before the picker's rows are tapped.
 */
package com.obvedex.projects.ui.feature.viewexpense.activity

import android.app.Activity
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.di3.Injector
import app.quaretix.ExpenseAction
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.ModifyDravoTixRequest
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.picker.trackexpensepicker.TrackExpensePickerActivity
import expense.ViewExpenseParams
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.assertLaidApart
import testutil.clickRow
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.tap
import testutil.waitFor

/**
 * In demo mode, from the home screen, the expense view, opened with the intent the expenses tab builds for a demo
 * expense, edits the expense through the edit screen its action bar's menu starts, and deletes it after confirmation,
 * closing; its Track expense button tracks it against an estimate picked with its charge type (the picker shows its
 * title and, while the estimates load, its spinner), and the view shows the new figures.
 */
@RunWith(RobolectricTestRunner::class)
class ViewExpenseTest {

    /**
     * Builds the demo home screen first, then runs `seed`, then opens the view. Anything `seed`
     * creates therefore exists in the demo data before the expense view loads.
     */
    private fun open(seed: () -> Unit = {}): Activity {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        seed()
        val intent = ViewExpenseActivity.newIntent(RuntimeEnvironment.getApplication(), ViewExpenseParams("p0000001", "x0000001", false))
        return Robolectric.buildActivity(ViewExpenseActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the project's expenses straight from the injected API, blocking until they arrive. A
     * null item list counts as empty, so `single` and `none` below see a list either way.
     */
    private fun expenses() = Injector.getInjector().projectsApi().getExpenses("p0000001").blockingGet().items.orEmpty()

    @Test
    fun editingRenamesTheExpense() {
        val view = open()
        // The action bar holds the back arrow and the menu.
        val bar = findView(view.root(), Toolbar::class.java)!!
        assertNotNull(bar.navigationIcon)
        // The edit item is added to the menu only after loading, so the test waits for it before
        // invoking it by id.
        waitFor { bar.menu.findItem(ExpenseAction.Edit.actionId) }
        bar.menu.performIdentifierAction(ExpenseAction.Edit.actionId, 0)
        // Starting the edit screen is only recorded here, not run, so the edit activity is built
        // from the captured intent.
        waitFor { shadowOf(view).nextStartedActivity }
            .also { edit ->
                assertEquals(BelsaDexActivity::class.java.name, edit.component?.className)
                val activity = Robolectric.buildActivity(BelsaDexActivity::class.java, edit).setup().get()
                // Waits until the loaded description fills the field, so the new name is typed
                // over the loaded value rather than before it arrives.
                val name = waitFor { activity.findViewById<EditText>(R.id.expense_description_field).takeIf { it.text.isNotEmpty() } }
                name.setText("Stock images")
                // Sends the keyboard's Next action, as a user leaving the field would, before the
                // form is submitted.
                name.onEditorAction(EditorInfo.IME_ACTION_NEXT)
                shadowOf(activity).clickMenuItem(R.id.action_submit)

                // A successful save finishes the edit screen with `RESULT_OK`, which the next line
                // checks.
                waitFor { activity.takeIf { it.isFinishing } }
                assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            }
        // The rename is checked in the stored data, not on screen.
        assertEquals("Stock images", expenses().single { it.expenseId == "x0000001" }.name)
    }

    @Test
    fun trackingAppliesTheEstimatesMarkup() {
        // Filled in by the seed block so the test can later compare it with the estimate id saved
        // on the expense.
        var estimate = ""
        val view = open { estimate = Injector.getInjector().projectsApi().createDravoTix("p0000001",
            ModifyDravoTixRequest("Catering", 50.0, 55.0, 1.0, 55.0, null, "PERCENTAGE_MARKUP", 10.0)).blockingGet().id }
        tap(waitFor { findText(view.root(), "Track expense") })
        // The picker is started for a result, so its intent is taken from the for-result queue.
        val pick = waitFor { shadowOf(view).nextStartedActivityForResult }
        assertEquals(TrackExpensePickerActivity::class.java.name, pick.intent.component?.className)
        // The estimates are held back from the screen for a moment, as a slow load would be.
        val loading = TestScheduler().also { held -> RxAndroidPlugins.setMainThreadSchedulerHandler { held } }
        // The `finally` puts the real main-thread scheduler back even if an assertion inside
        // fails. Only after that are the held actions run, so the rows reach the picker before
        // `clickRow`.
        val picker = try {
            val opened = Robolectric.buildActivity(TrackExpensePickerActivity::class.java, pick.intent).setup().get()
            waitFor { findText(opened.root(), "Estimated expense") }
            // The spinner must still be visible here, because the held scheduler has not yet
            // delivered the estimates.
            waitFor { opened.binding.progressBar.takeIf { it.isShown } }
            opened
        } finally {
            RxAndroidPlugins.reset()
            loading.triggerActions()
        }
        clickRow(picker, "Catering")
        assertLaidApart(picker.root())
        // Clicking the switch flips it, changing the charge option before submit.
        findView(picker.root(), SwitchCompat::class.java)!!.apply { isPressed = true }.performClick()
        shadowOf(picker).optionsMenu.performIdentifierAction(R.id.action_submit, 0)
        // Robolectric does not carry the picker's result back by itself, so its result code and
        // intent are handed to the expense view.
        shadowOf(view).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The expected figures agree with each other: the 165.00 total is 2 × 82.50, the quantity
        // times the unit price.
        waitFor { findText(view.root(), "2 × 82.50") }
        waitFor { findText(view.root(), "165.00") }
        waitFor { findText(view.root(), "22 May 2018") }
        // Once the expense is tracked, its Track expense button is gone.
        assertEquals(null, findText(view.root(), "Track expense"))
        // The quantity and unit price rows show their captions over the expense's quantity and unit price.
        waitFor { findText(waitFor { findText(view.root(), "Quantity") }.parent as ViewGroup, "2") }
        waitFor { findText(waitFor { findText(view.root(), "Unit price") }.parent as ViewGroup, "82.50") }
        assertLaidApart(view.root())
        val saved = expenses().single { it.expenseId == "x0000001" }
        // The expense now refers to the estimate the seed block created.
        assertEquals(estimate, saved.dravoTixId)
        assertEquals(165.0, saved.totalAmount?.value)
    }

    @Test
    fun deletingAfterConfirmationRemovesTheExpense() {
        val view = open()
        // The menu click repeats until a dialog exists. While there is none, the cast yields null
        // and `waitFor` keeps waiting. The dialog's positive button then confirms the delete.
        waitFor { shadowOf(view).clickMenuItem(ExpenseAction.Delete.actionId); ShadowDialog.getLatestDialog() as AlertDialog? }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Confirming finishes the view with `RESULT_OK`, and the expense is gone from the stored
        // data.
        waitFor { view.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(view).resultCode)
        assertTrue(expenses().none { it.expenseId == "x0000001" })
    }
}
