/*
 * Walks the add screen of ModifyTimeEntryActivity through Robolectric in demo mode, from empty
 * params for tomorrow to a saved entry. Pickers are answered by capturing their started intents
 * and delivering results back. Time dialogs are found through ShadowDialog and confirmed with
 * their positive button. The form's fields are reached through form(), which must be called again
 * after the activity is recreated because the rebuilt fragment has its own binding.
 */
package app.timeentry

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.timeentry.params.AddTimeEntryParams
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity
import com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity
import datetime.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.di3.Injector
import testutil.assertLaidApart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.clickRow
import testutil.pickProjectAndTask

/**
 * In demo mode the add screen of the time entry activity, opened for tomorrow, takes a project and
 * task from the project picker and shows them with the date, takes a start and end time and shows
 * them, keeps the typed notes shown when the screen is rebuilt, and saves the entry, handing the
 * saved entry's date back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class AddTimeEntryTest {

    /** The form's fields, as its fragment binds them. */
    private fun form(activity: Activity) =
        ((activity as FragmentActivity).supportFragmentManager.fragments.first() as AddTimeEntryFragment).binding

    /** Taps [field] and sets [hour]:[minute] in the time dialog it opens. */
    private fun pickTime(field: View, hour: Int, minute: Int) {
        // The dialog shown before the tap is remembered so the wait below skips it; without this,
        // a second pickTime would take the first, already closed time dialog.
        val shown = ShadowDialog.getLatestDialog()
        field.performClick()
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? TimePickerDialog)?.takeIf { it !== shown } }
        // updateTime sets the dialog's hour and minute; the positive button applies them to the
        // field.
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun addingADurationSavesTheEntry() {
        startDemo()

        val tomorrow = LocalDate.now().plusDays(1)
        // Only the date is set, so the form opens with no project, task, time or user.
        val params = AddTimeEntryParams(projectId = null, date = tomorrow, taskName = null, taskId = null,
            time = null, startHours = null, startMinutes = null, endHours = null, endMinutes = null, user = null)
        val intent = ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)
        // The controller is kept so recreate() can rebuild the screen later; activity is a var
        // because that yields a new instance.
        val controller = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java, intent).setup()
        var activity: Activity = controller.get()

        waitFor { activity.findViewById<View>(R.id.time_entry_method_hours_chip) }.performClick()
        // The project field (first of the project and task row) opens the picker; a project and one
        // of its tasks come back.
        form(activity).buttonBar.firstInput.performClick()
        val pick = waitFor { shadowOf(activity).nextStartedActivityForResult }
        pickProjectAndTask(activity, pick, "Garden maintenance", "Lawn mowing")

        // The form shows what was picked and the date, also when the time is entered as a start and an end.
        activity.findViewById<View>(R.id.time_entry_method_start_end_chip).performClick()
        waitFor { findText(activity.root(), "Garden maintenance") }
        waitFor { findText(activity.root(), "Lawn mowing") }
        waitFor { findText(activity.root(), "Tomorrow, " + DateFormatter.formatFullDate(tomorrow)) }

        // The start and end fields show the times picked for them (the end in the binding's notesInput slot).
        pickTime(form(activity).startTimeInput, 9, 0)
        pickTime(form(activity).notesInput, 10, 30)
        // Times show in 12-hour form with a lowercase suffix and no leading zero, so 9:00 reads
        // "9:00am".
        waitFor { form(activity).startTimeInput.takeIf { it.text.toString() == "9:00am" } }
        waitFor { form(activity).notesInput.takeIf { it.text.toString() == "10:30am" } }
        assertLaidApart(activity.root())

        // The notes field (the binding's endTimeInput slot) takes the keyboard; typed notes are still
        // shown once the screen is rebuilt (as on turning the device).
        assertTrue(form(activity).endTimeInput.onCheckIsTextEditor())
        form(activity).endTimeInput.setText("Edged the lawns")
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        activity = controller.recreate().get()
        waitFor { form(activity).endTimeInput.takeIf { it.text.toString() == "Edged the lawns" } }

        val progress = waitFor { activity.findViewById<View>(R.id.button_progress) }
        // The save button is the first child of the container that holds the progress view.
        val save = (progress.parent as ViewGroup).getChildAt(0)
        // Its one button saves the entry and closes the form.
        assertEquals("Save", (save as TextView).text.toString())
        // The test waits for Save to become enabled before clicking it.
        waitFor { save.takeIf { it.isEnabled } }
        save.performClick()

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved date comes back as a Serializable LocalDate under "date-key".
        assertEquals(tomorrow, shadowOf(activity).resultIntent.getSerializableExtra("date-key"))
        // The demo repository stored the entry for the demo user.
        assertEquals("d1a7c0de-0000-4000-8000-000000000001", shadowOf(activity).resultIntent.getStringExtra("time-entry-user-id"))
        // ... with its notes.
        val saved = Injector.getInjector().projectsApi().listProjectTime("p0000002").blockingFirst().items.orEmpty().single { it.date == tomorrow }
        assertEquals("Edged the lawns", saved.description)
    }
}
