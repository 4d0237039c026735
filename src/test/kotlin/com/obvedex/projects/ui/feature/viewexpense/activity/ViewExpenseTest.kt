package com.obvedex.projects.ui.feature.viewexpense.activity

import android.app.Activity
import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.di3.Injector
import app.quaretix.ExpenseAction
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import expense.ViewExpenseParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode, from the home screen, the expense view, opened with the intent the expenses tab builds for a demo
 * expense, edits the expense through the edit screen it starts, and deletes it after confirmation, closing.
 */
@RunWith(RobolectricTestRunner::class)
class ViewExpenseTest {

    private fun open(): Activity {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val intent = ViewExpenseActivity.newIntent(RuntimeEnvironment.getApplication(), ViewExpenseParams("p0000001", "x0000001", false))
        return Robolectric.buildActivity(ViewExpenseActivity::class.java, intent).setup().get()
    }

    private fun expenses() = Injector.getInjector().projectsApi().getExpenses("p0000001").blockingGet().items.orEmpty()

    @Test
    fun editingRenamesTheExpense() {
        val view = open()
        waitFor { shadowOf(view).clickMenuItem(ExpenseAction.Edit.actionId); shadowOf(view).nextStartedActivity }
            .also { edit ->
                assertEquals(BelsaDexActivity::class.java.name, edit.component?.className)
                val activity = Robolectric.buildActivity(BelsaDexActivity::class.java, edit).setup().get()
                val name = waitFor { activity.findViewById<EditText>(R.id.expense_description_field).takeIf { it.text.isNotEmpty() } }
                name.setText("Stock images")
                name.onEditorAction(EditorInfo.IME_ACTION_NEXT)
                shadowOf(activity).clickMenuItem(R.id.action_submit)

                waitFor { activity.takeIf { it.isFinishing } }
                assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            }
        assertEquals("Stock images", expenses().single { it.expenseId == "x0000001" }.name)
    }

    @Test
    fun deletingAfterConfirmationRemovesTheExpense() {
        val view = open()
        waitFor { shadowOf(view).clickMenuItem(ExpenseAction.Delete.actionId); ShadowDialog.getLatestDialog() as AlertDialog? }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { view.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(view).resultCode)
        assertTrue(expenses().none { it.expenseId == "x0000001" })
    }
}
