package com.obvedex.projects.ui.feature.quotes.create

import android.app.Activity
import android.widget.TextView
import app.di3.Injector
import app.quote.display.QuoteTitleOption
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import com.obvedex.projects.ui.feature.quotes.view.ViewQuoteActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the project details screen's quote actions open the quote screen; saving creates
 * the quote in the demo repository, hands RESULT_OK with its number back, and the quote view
 * opens it.
 */
@RunWith(RobolectricTestRunner::class)
class CreateQuoteTest {

    private fun save(method: QuoteTitleOption, ready: (Activity) -> Any?): Quote {
        startDemo()
        val intent = CreateQuoteActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", method)
        val activity = Robolectric.buildActivity(CreateQuoteActivity::class.java, intent).setup().get()
        waitFor { ready(activity) }
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_submit))
        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val number = shadowOf(activity).resultIntent.getStringExtra("extra-quote-number")
        return Injector.getInjector().projectsApi().getQuotes("p0000001").blockingGet().items.single { it.number == number }
    }

    @Test
    fun projectAmountQuoteIsSavedListedAndOpens() {
        // The project's estimate shows once it has loaded.
        val quote = save(QuoteTitleOption.PROJECT_AMOUNT) { findText(it.root(), "5,000.00") ?: findText(it.root(), "5000.00") }
        assertEquals(5000.0, quote.total?.value ?: 0.0, 0.001)

        val view = Robolectric.buildActivity(ViewQuoteActivity::class.java,
            ViewQuoteActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", quote.quoteId)).setup().get()
        waitFor { findText(view.root(), quote.number!!) }
    }

    @Test
    fun tasksAndExpensesQuoteIsSaved() {
        // The summary of the selected tasks and estimated expenses shows once they have loaded.
        val quote = save(QuoteTitleOption.TASKS_EXPENSES) { it.findViewById<TextView>(R.id.title_information)?.text?.takeIf { t -> t.isNotEmpty() } }
        assertEquals("DRAFT", quote.status)
    }
}
