package app.timeentry

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import app.timeentry.params.AddTimeEntryParams
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.widgets.TimePicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the add screen of the time entry activity takes a duration for a demo task and
 * saves it, handing the saved entry's date back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class AddTimeEntryTest {

    @Test
    fun addingADurationSavesTheEntry() {
        startDemo()

        val today = LocalDate.now()
        val params = AddTimeEntryParams(projectId = "p0000001", date = today, taskName = "Design", taskId = "t0000001",
            time = null, startHours = null, startMinutes = null, endHours = null, endMinutes = null, user = null)
        val intent = ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)
        val activity = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java, intent).setup().get()

        // The duration is entered in hours mode.
        waitFor { activity.findViewById<View>(R.id.time_entry_method_hours_chip) }.performClick()
        val picker = waitFor { findView(activity.root(), TimePicker::class.java) }
        picker.setTime(90)
        val progress = waitFor { activity.findViewById<View>(R.id.button_progress) }
        val save = (progress.parent as ViewGroup).getChildAt(0)
        waitFor { save.takeIf { it.isEnabled } }
        save.performClick()

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(today, shadowOf(activity).resultIntent.getSerializableExtra("date-key"))
        // The demo repository stored the entry for the demo user.
        assertEquals("d1a7c0de-0000-4000-8000-000000000001", shadowOf(activity).resultIntent.getStringExtra("time-entry-user-id"))
    }
}
