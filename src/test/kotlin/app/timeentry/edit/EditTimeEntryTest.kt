/*
 * Follows a seeded entry from its view screen to the edit form and back, through Robolectric in
 * demo mode. The view activity is paused and stopped while the edit activity is in front; the edit
 * activity is built from the intent the view started. The view is then restarted and resumed after
 * it receives the edit's result, so it shows what was saved. The save control's enabled state is
 * checked on the first clickable ancestor of the Save button and on the button's drawable state.
 */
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
import org.junit.Assert.assertNull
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
import testutil.pickProjectAndTask
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the view screen of today's seeded entry opens its edit form, which shows each of the
 * entry's values in its own field; the project, task and hours saved there show on the view screen
 * that the form returns to.
 */
@RunWith(RobolectricTestRunner::class)
class EditTimeEntryTest {

    @Test
    fun editedProjectAndHoursAreSaved() {
        startDemo()
        val params = ViewTimeEntryParams("p0000002", "e0000004", false)
        val viewController = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java,
            ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup()
        val view = viewController.get()
        // The view screen has loaded the entry once its 4:00 duration is shown.
        waitFor { findText(view.root(), "4:00") }
        waitFor { view.findViewById<View>(R.id.view_time_entry_edit).takeIf { it.isShown && it.isEnabled } }.performClick()

        val editIntent = shadowOf(view).nextStartedActivity
        viewController.pause().stop()
        val edit = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java, editIntent).setup().get()
        val fragment = (edit as FragmentActivity).supportFragmentManager.fragments.first() as ModifyTimeEntryFragment
        val form = fragment.requireView()
        // The form is filled from the entry (4 hours, 8:00am to 12:00pm) before the hours mode is chosen.
        val picker = waitFor { findView(form, TimePicker::class.java)?.takeIf { it.timeInMinutes == 240 } }
        with(fragment.binding) {
            // Each field is paired with its expected text and compared in turn.
            for ((field, text) in listOf(titleInput to "Today, " + DateFormatter.formatFullDate(LocalDate.now()),
                    includedForm.firstInput to "Garden maintenance", startTimeInput to "8:00am", endTimeInput to "12:00pm", includedForm.label to "4:00"))
                assertEquals(text, field.text.toString())
        }
        assertLaidApart(edit.root())
        form.findViewById<View>(R.id.time_entry_method_hours_chip).performClick()
        // The entry moves to another project and task, for 1:45.
        fragment.binding.includedForm.firstInput.performClick()
        pickProjectAndTask(edit, waitFor { shadowOf(edit).nextStartedActivityForResult }, "Cafe website redesign", "Development")
        waitFor { findText(form, "Cafe website redesign") }
        waitFor { findText(form, "Development") }
        // The save control is a button, shown disabled while the form can't be saved (no hours).
        val save = waitFor { findText(form, "Save") } as Button
        // Clicks land on the first clickable ancestor of the Save text, so its enabled state is
        // what gates saving; the loop climbs parents until one is clickable.
        var frame: View = save
        while (!frame.isClickable) frame = frame.parent as View
        // With 0 minutes there is nothing to save, so the frame must be disabled and the button's
        // drawable state must lack state_enabled.
        picker.setTime(0)
        waitFor { frame.takeIf { !it.isEnabled && android.R.attr.state_enabled !in save.drawableState } }
        // 105 minutes is 1 × 60 + 45, which the view screen shows as 1:45.
        picker.setTime(105)
        waitFor { frame.takeIf { it.isEnabled && android.R.attr.state_enabled in save.drawableState } }
        frame.performClick()

        waitFor { edit.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // Back on the view screen: it shows the entry under its new project, with its new hours.
        shadowOf(view).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // Restarting and resuming the view screen lets it reload the entry after the result.
        viewController.restart().resume()
        waitFor { findText(view.root(), "1:45") }
        // The project line pairs the contact name and the project name with an en dash.
        waitFor { findText(view.root(), "Harbour Cafe – Cafe website redesign") }
        waitFor { findText(view.root(), "Development") }
        assertNull(findText(view.root(), "The time entry could not be loaded"))
    }
}
