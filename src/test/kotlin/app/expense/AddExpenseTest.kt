package app.expense

import android.app.Activity
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import app.di3.Injector
import app.expense.state.ExpenseState
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.picker.estimatedexpensepicker.DravoTixPickerActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.tap
import testutil.openProject

/**
 * In demo mode the add expense screen, opened by the project details FAB's expenses action, takes
 * an estimated expense from the picker it opens, saves the filled form dated today and hands
 * RESULT_OK back; the demo project then holds the expense, tracked against that estimate, and the
 * details screen says so.
 */
@RunWith(RobolectricTestRunner::class)
class AddExpenseTest {

    @Test
    fun savingTheFormAddsTheExpense() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val details = openProject(home, "Cafe website redesign")
        waitFor { findText(details.root(), "Overview") }
        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.expenses_fab))
        val form = waitFor { shadowOf(details).nextStartedActivityForResult }
        assertEquals(BelsaDexActivity::class.java.name, form.intent.component?.className)
        val activity = Robolectric.buildActivity(BelsaDexActivity::class.java, form.intent).setup().get()

        enter(waitFor { activity.findViewById<EditText>(R.id.expense_description_field) }, "Courier")
        enter(activity.findViewById(R.id.quantity_field), "3")
        enter(activity.findViewById(R.id.unit_cost_field), "12.5")

        // The estimated expense field opens the picker; its choice comes back as the result.
        activity.findViewById<View>(R.id.estimated_expense_field).performClick()
        val pickerIntent = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(DravoTixPickerActivity::class.java.name, pickerIntent.intent.component?.className)
        val picker = Robolectric.buildActivity(DravoTixPickerActivity::class.java, pickerIntent.intent).setup().get()
        (waitFor { findText(picker.root(), "Web hosting (1 year)") }.parent as View).performClick()
        assertLaidApart(picker.root())
        shadowOf(activity).receiveResult(pickerIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The filled form, seen from its top (the focus may have scrolled it under the bar): each field shows its label
        // apart from the others.
        waitFor { activity.findViewById<EditText>(R.id.estimated_expense_field).takeIf { it.text.isNotEmpty() } }
        findView(activity.root(), NestedScrollView::class.java)!!.scrollTo(0, 0)
        assertLaidApart(activity.root())

        shadowOf(activity).clickMenuItem(R.id.action_submit)

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = Injector.getInjector().projectsApi().getExpenses("p0000001").blockingGet().items.orEmpty()
            .single { it.name == "Courier" }
        assertEquals(3.0, saved.quantity, 0.0)
        assertEquals(12.5, saved.costPrice?.value)
        // Charged at cost (the estimate's pricing), the price per unit is kept as an edit keeps it.
        assertEquals(12.5, saved.unitPrice?.value)
        assertEquals("d0000001", saved.dravoTixId)
        assertEquals(LocalDate.now().toString(), saved.costIncurredDate)
        shadowOf(details).receiveResult(form.intent, Activity.RESULT_OK, null)
        waitFor { findText(details.root(), "Expense added") }
    }


    @Test
    fun theFormsProductStaysSearchableAfterItsStateIsRestored() {
        val state = ExpenseState(projectId = "p0000001",
            inventoryProduct = InventoryProductInfo("i1", "BOX-1", "Red Box", status = "ACTIVE"))
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = ExpenseState.CREATOR.createFromParcel(parcel)
        assertEquals("red box", restored.inventoryProduct?.description)
    }


    /** Types the text and ends the field with the keyboard's action, which hands it to the form. */
    private fun enter(field: EditText, text: String) {
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT)
    }
}
