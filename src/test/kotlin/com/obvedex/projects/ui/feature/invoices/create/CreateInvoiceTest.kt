/*
 * Drives invoice creation through the real screens in demo mode. openInvoiceForm goes from the
 * home screen to a project's details, opens the FAB's invoice-methods sheet, taps a method and
 * launches the recorded CreateInvoiceActivity. saveAndFindOnOverview saves the form, tears it
 * down, hands its result back to the details screen and checks both the API and the overview for
 * the new invoice. openInvoiceForm sets details and formScreen, which saveAndFindOnOverview then
 * reads, so the two must be called in that order, and a test that opens a second form must
 * reassign formScreen first. A new invoice is told apart from older ones by its id not being in a
 * set of ids taken before saving.
 */
package com.obvedex.projects.ui.feature.invoices.create

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.di3.Injector
import app.grouping.GroupingPickerParameters
import app.grouping.GroupingType
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.invoices.groupingpicker.GroupingPickerActivity
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceFragment
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsPickerActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import state.CheckState
import testutil.assertLaidApart
import testutil.clickRow
import testutil.assertReadable
import testutil.drawnContrast
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.tap
import testutil.openProject

/**
 * Demo mode: the project details FAB's invoice action offers the invoice methods; the chosen method's
 * form saves an invoice, which the project's overview then lists; a tasks and expenses invoice needs
 * at least one item, and its grouping comes back from the grouping picker.
 */
@RunWith(RobolectricTestRunner::class)
class CreateInvoiceTest {

    /**
     * The project details screen of the current test, set by openInvoiceForm and used again to
     * receive form results and reopen the sheet.
     */
    private lateinit var details: ProjectDetailsActivity
    /**
     * Controller of the form currently open; saveAndFindOnOverview drives its lifecycle to the
     * end.
     */
    private lateinit var formScreen: ActivityController<CreateInvoiceActivity>

    /** Opens [name] from the projects tab, taps the FAB's invoice action and picks [method] in the sheet. */
    private fun openInvoiceForm(name: String, method: String): CreateInvoiceActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        details = openProject(home, name)
        waitFor { findText(details.root(), "Actuals") }
        // The menu FAB must be expanded before the invoice action can be tapped.
        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.invoice_fab))
        val sheet = waitFor { details.supportFragmentManager.findFragmentByTag("invoice-methods") as? DialogFragment }
        tap(waitFor { findText(sheet.requireDialog().window!!.decorView, method) })
        // Robolectric only records the started form, so it is built and set up here, which leaves
        // its controller with the test.
        val form = waitFor { shadowOf(details).nextStartedActivity }
        formScreen = Robolectric.buildActivity(CreateInvoiceActivity::class.java, form).setup()
        return formScreen.get()
    }


    /** Saves the form, checks that it hands RESULT_OK back, that the details say so and that the overview lists the new invoice. */
    private fun saveAndFindOnOverview(form: CreateInvoiceActivity, projectId: String, before: Set<String>): Double {
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // Saving finishes the form only after its work completes, so the test waits for
        // isFinishing.
        waitFor { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The finished form ends as the system ends it, so what the details screen shows is its own.
        formScreen.pause().stop().destroy()
        // Delivers the form's result code and data to the details screen as if it were coming back
        // from the form, which makes it show "Invoice added".
        shadowOf(details).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        waitFor { findText(details.root(), "Invoice added") }
        val api = Injector.getInjector().projectsApi()
        // single fails unless exactly one id is new, so a missing invoice or a doubled one both
        // fail the test.
        val added = api.getInvoices(projectId).blockingGet().items.single { it.invoiceId !in before }
        waitFor { findText(details.root(), added.number!!) }
        // An invoice with no total counts as 0.0.
        return added.total?.value ?: 0.0
    }

    /**
     * Snapshot of a project's invoice ids, taken before saving so the new invoice can be singled
     * out.
     */
    private fun invoiceIds(projectId: String) =
        Injector.getInjector().projectsApi().getInvoices(projectId).blockingGet().items.map { it.invoiceId }.toSet()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun depositInvoiceIsSavedAndListed() {
        val form = openInvoiceForm("Garden maintenance", "Deposit")
        val before = invoiceIds("p0000002")
        // 20 percent of the project's estimate of 1,500; the project has no deposit yet.
        val percent = waitFor { editTexts(form.root()).getOrNull(1) }
        percent.setText("20")
        assertLaidApart(form.root())
        assertEquals(300.0, saveAndFindOnOverview(form, "p0000002", before), 0.001)
        val api = Injector.getInjector().projectsApi()
        // The invoice just saved is flagged as a deposit.
        assertTrue(api.getInvoices("p0000002").blockingGet().items.single { it.invoiceId !in before }.isDeposit!!)
        // The project keeps its estimate, and the next tasks and expenses invoice credits the deposit, ticked
        // (Lawn mowing and Fertiliser, 340.00, less 300.00).
        assertEquals(1500.0, api.getProject("p0000002").blockingFirst().estimateAmount!!.value, 0.001)
        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.invoice_fab))
        val sheet = waitFor { details.supportFragmentManager.findFragmentByTag("invoice-methods") as? DialogFragment }
        // The deposit is invoiced, so its row is off and drawn greyed, fainter than the rows that still read beside it.
        val offered = waitFor { findText(sheet.requireDialog().window!!.decorView, "Tasks and expenses") }
        assertReadable(offered)
        // The greyed Deposit row must be drawn with less contrast than the Tasks and expenses row.
        assertTrue(drawnContrast(findText(sheet.requireDialog().window!!.decorView, "Deposit")!!) < drawnContrast(offered))
        tap(offered)
        formScreen = Robolectric.buildActivity(CreateInvoiceActivity::class.java, waitFor { shadowOf(details).nextStartedActivity }).setup()
        val next = formScreen.get()
        // Taken after the deposit, so the second save's invoice is told apart from the deposit
        // invoice.
        val afterDeposit = invoiceIds("p0000002")
        waitFor { findText(next.root(), "Credit the deposit")?.takeIf { findText(next.root(), "-300.00") != null } }
        // 340.00 less the 300.00 deposit leaves 40.00 in the amount label.
        waitFor { next.findViewById<TextView>(R.id.widget_labelled_amount_label).takeIf { it.text.toString() == "40.00" } }
        assertEquals(40.0, saveAndFindOnOverview(next, "p0000002", afterDeposit), 0.001)
    }

    @Test
    fun projectAmountInvoiceIsSavedAndListed() {
        val form = openInvoiceForm("Cafe website redesign", "Project amount")
        val before = invoiceIds("p0000001")
        // 40 percent of the project's estimate of 5,000 less the 1,000 deposit that it credits, as
        // the form shows it, is what is saved.
        waitFor { editTexts(form.root()).getOrNull(1) }.setText("40")
        // 40% of 5,000 is 2,000, and less the 1,000 deposit that leaves the 1,000.00 awaited here
        // and saved below.
        waitFor { findText(form.root(), "1,000.00") }
        assertEquals(1000.0, saveAndFindOnOverview(form, "p0000001", before), 0.001)
    }

    @Test
    fun tasksAndExpensesInvoiceIsSavedAndListed() {
        val form = openInvoiceForm("Cafe website redesign", "Tasks and expenses")
        val before = invoiceIds("p0000001")
        waitFor { findText(form.root(), "Total")?.takeIf { total -> total.isShown } }
        // The uninvoiced time and expenses start selected, each a row of its own with its height, and so does the
        // credited deposit (540.00 + 360.00 + 150.00 - 1,000.00); tapping the deposit's row leaves it out.
        waitFor { findText(form.root(), "50.00") }
        // With the deposit credited, the total awaited above is 50.00. Each row must also have
        // been laid out with a height above zero, not merely exist.
        assertTrue(listOf("Design", "Development", "Stock photos", "Credit the deposit", "-1,000.00")
            .all { findText(form.root(), it)!!.height > 0 })
        clickRow(form, "Credit the deposit")
        // Without the deposit the total is 540 + 360 + 150 = 1,050.00.
        waitFor { form.findViewById<TextView>(R.id.widget_labelled_amount_label).takeIf { it.text.toString() == "1,050.00" } }
        assertLaidApart(form.root())
        assertEquals(1050.0, saveAndFindOnOverview(form, "p0000001", before), 0.001)
    }

    @Test
    fun invoicedExpenseStaysWithTheProjectMarkedInvoiced() {
        val form = openInvoiceForm("Cafe website redesign", "Tasks and expenses")
        val before = invoiceIds("p0000001")
        waitFor { findText(form.root(), "Stock photos") }
        saveAndFindOnOverview(form, "p0000001", before)
        val expenses = Injector.getInjector().projectsApi().getExpenses("p0000001").blockingGet().items.orEmpty()
        // The demo expense x0000001, included in the saved invoice, stays in the project's expense
        // list with status INVOICED.
        assertEquals("INVOICED", expenses.single { it.expenseId == "x0000001" }.status)
    }

    @Test
    fun tasksAndExpensesInvoiceWithNothingSelectedIsRefused() {
        val form = openInvoiceForm("Garden maintenance", "Tasks and expenses")
        val before = invoiceIds("p0000002")
        // The form's content fragment holds the view model with the selectable rows.
        val rows = (form.supportFragmentManager.findFragmentById(R.id.content) as TasksExpensesInvoiceFragment).viewModel
        // Unticks every row, as its check box would.
        waitFor { rows.timeTasks.value?.takeIf { it.isNotEmpty() } }.forEach { it.checkStateRelay.accept(CheckState.UNCHECKED) }
        rows.fixedTasks.value.orEmpty().forEach { it.isChecked = false }
        rows.expenses.value.orEmpty().forEach { it.isChecked = false }
        rows.ralviRex.value.orEmpty().forEach { it.checkState.accept(CheckState.UNCHECKED) }
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // The refusal leaves the form open and saves no invoice.
        waitFor { findText(form.root(), "Select at least one item to invoice") }
        assertFalse(form.isFinishing)
        assertEquals(before, invoiceIds("p0000002"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun groupingPickerChoiceReachesTheTasksAndExpensesForm() {
        val form = openInvoiceForm("Cafe website redesign", "Tasks and expenses")
        val fragment = form.supportFragmentManager.findFragmentById(R.id.content) as TasksExpensesInvoiceFragment
        // Waits until the time tasks have loaded, so the pickers below open with their items
        // counted.
        waitFor { fragment.viewModel.timeTasks.value }
        // Each picker counts its own items: the task details picker the two tasks, the grouping picker the one expense.
        tap(waitFor { findText(form.root(), "Tasks") })
        // The picker is built from the intent the form started for a result.
        val details = Robolectric.buildActivity(LineItemDetailsPickerActivity::class.java,
            shadowOf(form).nextStartedActivityForResult.intent).setup().get()
        waitFor { findText(details.root(), "2 tasks selected") }
        // Its up arrow and Save read at 3:1 or more on its purple bar.
        for (shown in listOf(findView(details.findViewById(R.id.toolbar), ImageButton::class.java)!!, findText(details.root(), "Save")!!))
            assertReadable(shown)
        tap(waitFor { findText(form.root(), "Estimated expense") })
        // The request is kept so that receiveResult can match the result to it.
        val request = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(GroupingPickerActivity::class.java, request.intent).setup().get()
        waitFor { findText(picker.root(), "1 expense will be grouped on the invoice") }
        waitFor { picker.findViewById<RadioButton>(R.id.secondOptionButton) }.performClick()
        shadowOf(picker).clickMenuItem(R.id.action_submit)
        waitFor { picker.takeIf { it.isFinishing } }
        // The picker's own result code and data go back to the form.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The second option maps to GroupingType.EXPENSE in the form's view model.
        waitFor { fragment.viewModel.selectedGroup.value?.takeIf { it == GroupingType.EXPENSE } }
        // Its footer follows the choice. The demo's one expense counts the same both ways, so the picker is shown an
        // estimated expense's two expenses, grouped into one line.
        val two = Robolectric.buildActivity(GroupingPickerActivity::class.java, Intent(request.intent)
            .putExtra("extra-parameters", GroupingPickerParameters(1, 2, GroupingType.DRAVOTIX))).setup().get()
        // A copy of the request intent with other grouping parameters shows 1 expense at first and
        // 2 once the second option is chosen.
        waitFor { findText(two.root(), "1 expense will be grouped on the invoice") }
        two.findViewById<RadioButton>(R.id.secondOptionButton).performClick()
        waitFor { findText(two.root(), "2 expenses will be grouped on the invoice") }
    }

    /**
     * Walks the tree depth first, so EditTexts come in child order, each subtree before its next
     * sibling, and index 1 in the tests means the second field in that order.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
