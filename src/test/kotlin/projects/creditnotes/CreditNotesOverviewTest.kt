/*
 * Opens the demo project through the home screen and reads its overview. Each figure in the
 * financial summary is found by its text and checked against the value beside it under the same
 * parent. Then the credit note's row is tapped, and the invoice screen it starts is built and
 * checked for its number, its total and its layout.
 */
package projects.creditnotes

import android.view.View
import com.obvedex.projects.ui.feature.invoices.InvoiceActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.tap
import testutil.waitFor
import testutil.openProject

/**
 * Demo mode: the project overview lists the demo credit note and its financial summary takes the
 * project's credit notes off the invoiced amount (the 1,000.00 deposit invoiced less the 100.00
 * credit note), which leaves more of the 5,000.00 estimate remaining; that stands under the invoiced
 * figure, and the actuals' share of the estimate under the actuals; the note's row words its status as the
 * invoice screens do and opens it.
 */
@RunWith(RobolectricTestRunner::class)
class CreditNotesOverviewTest {

    @Test
    fun overviewListsTheCreditNoteAndCountsIt() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val details = openProject(home, "Cafe website redesign")
        // 5,000.00 estimated less 900.00 invoiced (1,000.00 less the 100.00 note) leaves 4,100.00.
        // Texts must match exactly, and this one is shown without a thousands separator.
        val remaining = waitFor { findText(details.root(), "4100.00 of estimate remaining") }
        assertNotNull(findText(remaining.parent as View, "900.00"))
        // 1,050.00 of actuals over the 5,000.00 estimate gives 21%.
        val share = waitFor { findText(details.root(), "21% of estimate") }
        // Actuals: the 900.00 of tasks and the 150.00 demo expense, all of it still to be invoiced.
        assertNotNull(findText(share.parent as View, "1,050.00"))
        assertNotNull(findText(findText(details.root(), "To be invoiced")!!.parent as View, "1,050.00"))
        // Its row words its status (AUTHORIZED) and opens it on the invoice screen, with its number and total.
        val row = waitFor { findText(details.root(), "CN-0001") }
        assertNotNull(findText(row.parent as View, "Awaiting payment"))
        tap(row)
        // The tap only queues the start with the shadow, so the invoice screen is built from that
        // intent by hand.
        val note = Robolectric.buildActivity(InvoiceActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        waitFor { findText(note.root(), "CN-0001") }
        assertNotNull(waitFor { findText(note.root(), "100.00") })
        assertLaidApart(note.root())
    }
}
