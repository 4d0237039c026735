package app.timeentry

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import app.timeentry.params.AddTimeEntryParams
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.widgets.TimePicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

/**
 * In demo mode the add screen of the time entry activity takes a duration for a demo task and
 * saves it, handing the saved entry's date back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class AddTimeEntryTest {

    @Test
    fun addingADurationSavesTheEntry() {
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        waitFor { findButton(landing.window.decorView, "Try demo")?.takeIf { it.isShown } }.performClick()
        waitFor { shadowOf(landing).nextStartedActivity }

        val today = LocalDate.now()
        val params = AddTimeEntryParams(projectId = "p0000001", date = today, taskName = "Design", taskId = "t0000001",
            time = null, startHours = null, startMinutes = null, endHours = null, endMinutes = null, user = null)
        val intent = ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)
        val activity = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java, intent).setup().get()

        // The duration is entered in hours mode.
        waitFor { activity.findViewById<View>(R.id.time_entry_method_hours_chip) }.performClick()
        val picker = waitFor { findView(activity.window.decorView, TimePicker::class.java) }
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

    private fun <T : Any> waitFor(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing came")
    }

    private fun <V : View> findView(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun findButton(view: View, text: String): Button? {
        if (view is Button && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findButton(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
