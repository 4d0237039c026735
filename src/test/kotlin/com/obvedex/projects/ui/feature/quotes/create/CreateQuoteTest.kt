/*
 * Each test opens the demo project from MainActivity, picks a quote method in the FAB's dialog and
 * builds CreateQuoteActivity from the intent that starts. The details field is set along the way,
 * so save can route the result back. save presses submit, reads the quote number from the result,
 * passes the result to the details screen by hand, and fetches the quote from the API by that
 * number. Under native graphics, the Save item is compared as pixels, and layout and contrast are
 * checked by helpers. The third test follows the display option picker's result back into the
 * form.
 */
package com.obvedex.projects.ui.feature.quotes.create

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.BudgetOverviewBinding
import app.datetime.formatDate
import app.di3.Injector
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.DisplayOptionPickerActivity
import com.obvedex.projects.ui.feature.quotes.view.ViewQuoteActivity
import com.google.android.material.color.MaterialColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import testutil.assertLaidApart
import testutil.clickRow
import testutil.assertReadable
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.tap
import testutil.openProject

/**
 * In demo mode the project details FAB's quote action offers the quote methods and the picked one
 * opens its quote form; saving creates the quote in the demo repository at the form's total,
 * hands RESULT_OK with its number back, which the details screen names, and the quote view opens it.
 */
@RunWith(RobolectricTestRunner::class)
class CreateQuoteTest {

    /**
     * Set by openQuoteForm and read by save, so save is only valid after openQuoteForm.
     */
    private lateinit var details: ProjectDetailsActivity

    /** Opens the demo project from the projects tab, taps the FAB's quote action and picks [method]. */
    private fun openQuoteForm(method: String): CreateQuoteActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        details = openProject(home, "Cafe website redesign")
        // "Actuals" appearing shows the details screen has loaded before its FAB is used.
        waitFor { findText(details.root(), "Actuals") }
        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.quotes_fab))
        // The as? cast yields null until an AlertDialog is the latest dialog, so the wait lasts
        // until the method list is up.
        val methods: ListView = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView }
        val choice = waitFor { findText(methods, method) }
        // The row's own position is passed, so the dialog's item listener runs as it would for a
        // tap on that row.
        methods.performItemClick(choice, methods.getPositionForView(choice), 0)
        val form = waitFor { shadowOf(details).nextStartedActivity }
        // setup runs create, start and resume, so the returned form has its views in place.
        return Robolectric.buildActivity(CreateQuoteActivity::class.java, form).setup().get()
    }


    /** Save in the bar is drawn as the form draws it once enabled, not greyed as on a form that can't be saved. */
    private fun assertSaveDrawnEnabled(form: CreateQuoteActivity) {
        val bar = form.findViewById<View>(R.id.toolbar)
        // drawn renders the toolbar at its current size into a new ARGB_8888 bitmap; it is called
        // before and after the enable.
        fun drawn() = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        val shown = drawn()
        // Forcing enabled and idling the main looper redraws Save as enabled. Matching pixels mean
        // the first capture was already drawn enabled.
        form.setSubmitEnabled(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Save is drawn greyed", shown.sameAs(drawn()))
    }

    /** The up arrow on the screen's purple bar reads at 3:1 or more against it, as the bar's texts do. */
    private fun assertUpArrowReads(screen: Activity) {
        // The only ImageButton looked up in the toolbar is taken as the up arrow and checked for
        // contrast.
        assertReadable(findView(screen.findViewById(R.id.toolbar), ImageButton::class.java)!!)
    }

    private fun save(activity: CreateQuoteActivity): Quote {
        // Invokes the same handler a tap on Save reaches, with a RoboMenuItem carrying
        // action_submit.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_submit))
        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The number sent back under "extra-quote-number" is used both in the details screen's
        // message and in the API lookup below.
        val number = shadowOf(activity).resultIntent.getStringExtra("extra-quote-number")
        // Robolectric does not deliver results on its own, so the form's result goes to details
        // with the form's intent as the request.
        shadowOf(details).receiveResult(activity.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        waitFor { findText(details.root(), "Quote $number saved") }
        // single throws if no quote, or more than one, has that number, so exactly one saved quote
        // is required.
        return Injector.getInjector().projectsApi().getQuotes("p0000001").blockingGet().items.single { it.number == number }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun projectAmountQuoteIsSavedListedAndOpens() {
        val form = openQuoteForm("Project amount")
        // The project's estimate shows once it has loaded.
        waitFor { findText(form.root(), "5,000.00") ?: findText(form.root(), "5000.00") }
        assertLaidApart(form.root())
        assertSaveDrawnEnabled(form)
        val quote = save(form)
        // A null total counts as 0.0, which cannot match 5000 within the 0.001 tolerance.
        assertEquals(5000.0, quote.total?.value ?: 0.0, 0.001)

        val view = Robolectric.buildActivity(ViewQuoteActivity::class.java,
            ViewQuoteActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", quote.quoteId)).setup().get()
        // The number on the bar is drawn in the theme's colour for text on it.
        val number = waitFor { findText(view.root(), quote.number!!) }
        // The expected colour is resolved from colorOnPrimary in the number view's own theme.
        assertEquals(MaterialColors.getColor(number, com.google.android.material.R.attr.colorOnPrimary), number.currentTextColor)
        assertUpArrowReads(view)
        // The contact row shows the contact and its tile, each row the value its icon names (projects, hash, status,
        // event, currency, as the binding sets them), and the Total row the total.
        val rows = DataBindingUtil.getBinding<BudgetOverviewBinding>(view.findViewById<View>(R.id.quote_details_header).parent as View)!!
        // The expected values follow the order of the views listed below: for example, "HC" is the
        // letter tile and "Harbour Cafe" its label, and the quote's date is formatted by
        // formatDate.
        assertEquals(listOf("HC", "Harbour Cafe", "Cafe website redesign", quote.number, "DRAFT", quote.date!!.formatDate(), "NZD", "5,000.00"),
            with(rows) { listOf(remainingItem.letterTile.findViewById<TextView>(R.id.tile_letter), remainingItem.labelText, estimatedItem.titleView, footerItem.titleView,
                summaryItem.titleView, budgetItem.titleView, trackedItem.titleView, totalsSection.labelText).map { it.text.toString() } })
        assertLaidApart(view.root())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tasksAndExpensesQuoteIsSavedAtItsTotal() {
        val form = openQuoteForm("Tasks and expenses")
        // Every task and estimated expense starts selected; the form shows their total.
        waitFor { findText(form.root(), "3,000.00") ?: findText(form.root(), "3000.00") }
        // Each is a row named by it; tapping the Development row (1,800.00) leaves it out.
        clickRow(form, "Development")
        // Leaving out Development gives 3,000.00 − 1,800.00 = 1,200.00, the total the saved quote
        // must carry.
        waitFor { findText(form.root(), "1,200.00") }
        assertLaidApart(form.root())
        assertSaveDrawnEnabled(form)
        val quote = save(form)
        // The new quote is expected to be saved as DRAFT.
        assertEquals("DRAFT", quote.status)
        assertEquals(1200.0, quote.total?.value ?: 0.0, 0.001)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun displayOptionPickerChoiceReachesTheTasksAndExpensesForm() {
        val form = openQuoteForm("Tasks and expenses")
        // A non-empty title_information shows the form has loaded before the option row is tapped.
        waitFor { form.findViewById<TextView>(R.id.title_information)?.text?.takeIf { it.isNotEmpty() } }
        tap(waitFor { findText(form.root(), "Individual items") })
        // The request is kept with its intent, so the picker can be built from it and answered
        // through receiveResult.
        val request = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(DisplayOptionPickerActivity::class.java, request.intent).setup().get()
        val combined = waitFor { findText(picker.root(), "One combined item") }
        // The form's option is marked by its check; the others show none.
        val check = (findText(picker.root(), "Individual items")!!.parent as ViewGroup).getChildAt(1) as ImageView
        // isShown alone could pass an empty view, so a drawable and a non-zero height are also
        // required.
        assertTrue(check.isShown && check.drawable != null && check.height > 0)
        assertFalse(((combined.parent as ViewGroup).getChildAt(1)).isShown)
        assertLaidApart(picker.root())
        assertUpArrowReads(picker)
        tap(combined)
        waitFor { picker.takeIf { it.isFinishing } }
        // The picker's own code and intent are passed on unchanged, so whatever the picker set
        // reaches the form.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { findText(form.root(), "One combined item") }
        // After the change the form is expected to show both the option's name and the one-item
        // summary.
        waitFor { findText(form.root(), "1 combined item") }
    }
}
