package time

import android.view.View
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
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the Time tab of a project's details lists the project's entries, and a tap on one
 * opens its view screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectTimeTabTest {

    private fun clickable(view: View): View {
        var v = view
        while (!v.isClickable) v = v.parent as View
        return v
    }

    @Test
    fun theTimeTabListsTheProjectsEntriesAndOpensOne() {
        startDemo()
        val details = Robolectric.buildActivity(ProjectDetailsActivity::class.java,
            ProjectDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000002", null, null)).setup().get()
        clickable(waitFor { findText(details.root(), "Time") }).performClick()

        clickable(waitFor { findText(details.root(), "Front and back lawns") }).performClick()
        val intent = waitFor { shadowOf(details).nextStartedActivity }
        assertEquals(ModifyTimeEntryActivity::class.java.name, intent.component!!.className)
        val params = intent.getParcelableExtra<ViewTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!
        assertEquals("e0000004", params.timeEntryId)
    }
}
