package app.timeentry.edit

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.timeentry.params.ViewTimeEntryParams
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.widgets.TimePicker
import datetime.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the view screen of today's seeded entry opens its edit form, which shows each of the
 * entry's values in its own field, and the hours saved there show on the view screen.
 */
@RunWith(RobolectricTestRunner::class)
class EditTimeEntryTest {

    @Test
    fun editedHoursAreSaved() {
        startDemo()
        val params = ViewTimeEntryParams("p0000002", "e0000004", false)
        val view = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java,
            ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get()
        waitFor { findText(view.root(), "4:00") }
        waitFor { view.findViewById<View>(R.id.view_time_entry_edit).takeIf { it.isShown && it.isEnabled } }.performClick()

        val edit = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java, shadowOf(view).nextStartedActivity).setup().get()
        val fragment = (edit as FragmentActivity).supportFragmentManager.fragments.first() as ModifyTimeEntryFragment
        val form = fragment.requireView()
        // The form is filled from the entry (4 hours, 8:00am to 12:00pm) before the hours mode is chosen.
        val picker = waitFor { findView(form, TimePicker::class.java)?.takeIf { it.timeInMinutes == 240 } }
        with(fragment.binding) {
            for ((field, text) in listOf(titleInput to "Today, " + DateFormatter.formatFullDate(LocalDate.now()),
                    includedForm.firstInput to "Garden maintenance", startTimeInput to "8:00am", endTimeInput to "12:00pm", includedForm.label to "4:00"))
                assertEquals(text, field.text.toString())
        }
        assertLaidApart(edit.root())
        form.findViewById<View>(R.id.time_entry_method_hours_chip).performClick()
        // The project and task still show in hours mode.
        waitFor { findText(form, "Garden maintenance") }
        waitFor { findText(form, "Lawn mowing") }
        // The save control is a button, shown disabled while the form can't be saved (no hours).
        val save = waitFor { findText(form, "Save") } as Button
        var frame: View = save
        while (!frame.isClickable) frame = frame.parent as View
        picker.setTime(0)
        waitFor { frame.takeIf { !it.isEnabled && android.R.attr.state_enabled !in save.drawableState } }
        picker.setTime(150)
        waitFor { frame.takeIf { it.isEnabled && android.R.attr.state_enabled in save.drawableState } }
        frame.performClick()

        waitFor { edit.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        waitFor { findText(view.root(), "2:30") }
    }
}
