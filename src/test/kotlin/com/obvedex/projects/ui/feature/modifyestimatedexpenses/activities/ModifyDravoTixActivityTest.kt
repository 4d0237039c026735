package com.obvedex.projects.ui.feature.modifyestimatedexpenses.activities

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.di3.Injector
import app.estimate.AddDravoTixParams
import app.estimate.EditDravoTixParams
import androidx.test.platform.app.InstrumentationRegistry
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import com.obvedex.projects.ui.feature.viewestimatedexpense.activities.ViewDravoTixActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.TestScheduler
import menu.ProjectAction
import org.junit.Assert.assertEquals
import org.junit.Before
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
import testutil.tap
import testutil.openProject

/**
 * In demo mode, from the project's estimated expenses tab, the estimated expense form, titled once in its bar, adds an
 * estimated expense to a demo project, and, opened from the estimated expense view, renames it.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyDravoTixActivityTest {

    /** The user types by touch: in touch mode a field that loses focus while the form locks hands focus to no other field. */
    @Before
    fun touchMode() = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)

    private fun estimates() = Injector.getInjector().projectsApi().getRalviRex("p0000001").blockingGet().items.orEmpty()

    /** On the project's estimated expenses tab, the details FAB's expenses action opens the add form. */
    @Test
    fun savingTheAddFormAddsTheEstimatedExpense() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val details = openProject(home, "Cafe website redesign")
        var tab: View = waitFor { findText(details.root(), "Estimates") }
        while (!tab.isClickable) tab = tab.parent as View
        tab.performClick()
        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.expenses_fab))
        val form = waitFor { shadowOf(details).nextStartedActivityForResult }
        val activity = Robolectric.buildActivity(ModifyDravoTixActivity::class.java, form.intent).setup().get()

        // The form's title stands in the bar without the app's label beside it.
        waitFor { findText(activity.root(), "Add estimated expense") }
        assertEquals(null, findText(activity.root(), "Projects"))
        enter(waitFor { activity.findViewById<EditText>(R.id.expense_description_field) }, "Courier")
        enter(activity.findViewById(R.id.quantity_field), "500")
        enter(activity.findViewById(R.id.unit_cost_field), "0.30")
        enter(activity.findViewById(R.id.markup_field), "15")
        assertLaidApart(activity.root())
        // The markup field's Next lands on the unit price, shown as "0.35" for 0.345; Save takes the focus from it.
        activity.findViewById<EditText>(R.id.unit_price_field).requestFocus()
        shadowOf(activity).clickMenuItem(R.id.action_submit)

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = estimates().single { it.name == "Courier" }
        assertEquals(500.0, saved.quantity, 0.0)
        assertEquals(0.3, saved.costPrice?.value)
        assertEquals(172.5, saved.total!!.value, 0.001)
        shadowOf(details).receiveResult(form.intent, Activity.RESULT_OK, null)
        waitFor { findText(details.root(), "Estimated expense added") }
    }

    /** Save and add another saves the estimate and leaves a blank form, so saving again adds no second copy. */
    @Test
    fun saveAndAddAnotherStartsABlankForm() {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val activity = Robolectric.buildActivity(ModifyDravoTixActivity::class.java,
            ModifyDravoTixActivity.createIntent(RuntimeEnvironment.getApplication(), AddDravoTixParams("p0000001"))).setup().get()
        val name = waitFor { activity.findViewById<EditText>(R.id.expense_description_field) }
        enter(name, "Courier")
        enter(activity.findViewById(R.id.quantity_field), "2")
        tap(waitFor { findText(activity.root(), "Save and add another") })

        waitFor { estimates().singleOrNull { it.name == "Courier" } }
        waitFor { name.takeIf { it.text.isEmpty() } }
        shadowOf(activity).clickMenuItem(R.id.action_submit)
        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(1, estimates().count { it.name == "Courier" })
    }

    @Test
    fun editingFromTheViewRenamesTheEstimatedExpense() {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val view = Robolectric.buildActivity(ViewDravoTixActivity::class.java,
            ViewDravoTixActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", "d0000001")).setup().get()
        val edit = waitFor { shadowOf(view).clickMenuItem(ProjectAction.Edit.actionId); shadowOf(view).nextStartedActivityForResult }
        assertEquals(ModifyDravoTixActivity::class.java.name, edit.intent.component?.className)

        val activity = Robolectric.buildActivity(ModifyDravoTixActivity::class.java, edit.intent).setup().get()
        val name = waitFor { activity.findViewById<EditText>(R.id.expense_description_field).takeIf { it.text.isNotEmpty() } }
        enter(name, "Web hosting (2 years)")
        shadowOf(activity).clickMenuItem(R.id.action_submit)

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Web hosting (2 years)", estimates().single { it.id == "d0000001" }.name)
    }


    /** While the estimated expense loads, the edit form shows its spinner (its fields and Save locked); the loaded form hides it. */
    @Test
    fun theEditFormShowsItsSpinnerWhileTheEstimatedExpenseLoads() {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val intent = ModifyDravoTixActivity.createIntent(RuntimeEnvironment.getApplication(), EditDravoTixParams("p0000001", "d0000001"))
        // The loaded estimate is held back from the screen for a moment, as a slow load would be.
        val loading = TestScheduler().also { held -> RxAndroidPlugins.setMainThreadSchedulerHandler { held } }
        val activity = try {
            val opened = Robolectric.buildActivity(ModifyDravoTixActivity::class.java, intent).setup().get()
            waitFor { opened.getToolbarSpinner().takeIf { it.isShown } }
            opened
        } finally {
            RxAndroidPlugins.reset()
        }
        waitFor { loading.triggerActions(); activity.findViewById<EditText>(R.id.expense_description_field).takeIf { it.text.isNotEmpty() } }
        waitFor { activity.getToolbarSpinner().takeUnless { it.isShown } }
    }

    /** Types the text and ends the field with the keyboard's action, which hands it to the form; the form redraws. */
    private fun enter(field: EditText, text: String) {
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
