/*
 * Opens a demo project's details screen straight from its intent once the demo data is seeded,
 * then switches to the Time tab. It reads the tab's list, checks each summary label's value beside
 * it and checks the list's layout. It then taps an entry and checks the started intent for its
 * target screen and the entry id it carries.
 */
package time

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timeentry.params.ViewTimeEntryParams
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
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
 * In demo mode the Time tab of a project's details sums the project's entries under their labels
 * and lists them, and a tap on one opens its view screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectTimeTabTest {

    /**
     * Climbs from a text to its first clickable ancestor; the text itself counts when it is
     * clickable.
     */
    private fun clickable(view: View): View {
        var v = view
        while (!v.isClickable) v = v.parent as View
        return v
    }

    @Test
    fun theTimeTabListsTheProjectsEntriesAndOpensOne() {
        // Only the seeding matters here; the home intent it answers goes unused.
        startDemo()
        val details = Robolectric.buildActivity(ProjectDetailsActivity::class.java,
            ProjectDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000002", null, null)).setup().get()
        clickable(waitFor { findText(details.root(), "Time") }).performClick()
        // The tab's list: the overview, then the entries. The 4:00 of Garden maintenance is on a
        // chargeable task.
        val list = generateSequence(waitFor { findText(details.root(), "Front and back lawns") } as View) { it.parent as? View }
            .first { it is RecyclerView }
        // Labels are looked for only inside the list, the entry text's nearest RecyclerView
        // ancestor. Each value is looked for under its label's parent, so a figure matches only on
        // its own row.
        for ((label, value) in listOf("Chargeable" to "4:00", "Non-chargeable" to "0:00", "Total" to "4:00")) {
            waitFor { findText(waitFor { findText(list, label) }.parent as View, value) }
        }
        assertLaidApart(list)

        clickable(waitFor { findText(details.root(), "Front and back lawns") }).performClick()
        val intent = waitFor { shadowOf(details).nextStartedActivity }
        assertEquals(ModifyTimeEntryActivity::class.java.name, intent.component!!.className)
        val params = intent.getParcelableExtra<ViewTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!
        assertEquals("e0000004", params.timeEntryId)
    }
}
