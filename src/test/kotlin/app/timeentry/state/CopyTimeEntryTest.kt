/*
 * Drives the copy action from a seeded entry's view screen through Robolectric in demo mode. The
 * copy button opens a DatePickerFragment in the view fragment's child manager. Picking today
 * starts a new ModifyTimeEntryActivity; its intent is taken from the view's shadow and built into
 * the copy form. The copy is saved from start-and-end mode, and the stored entry is found in the
 * demo API as the one on today that is not the original.
 */
package app.timeentry.state

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import app.calendar.ui.DatePickerFragment
import app.di3.Injector
import app.timeentry.params.ViewTimeEntryParams
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.widgets.TimePicker
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import datetime.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import testutil.assertLaidApart
import testutil.findText
import testutil.findView
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode copying today's seeded entry from its view screen to a date picked in the month
 * shown whole saves a new entry on that date, with the original's notes.
 */
@RunWith(RobolectricTestRunner::class)
class CopyTimeEntryTest {

    @Test
    fun copyingAnEntrySavesANewOne() {
        startDemo()
        val params = ViewTimeEntryParams("p0000002", "e0000004", false)
        val view = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java,
            ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get() as FragmentActivity
        // Waits until the copy button is shown before clicking it.
        waitFor { view.findViewById<View>(R.id.view_time_entry_copy).takeIf { it.isShown } }.performClick()
        val screen = view.supportFragmentManager.fragments.first()
        // The picker is looked up by the tag "tag-date-picker" in the view fragment's child
        // fragment manager, and is null until it has been added.
        val picker = waitFor { screen.childFragmentManager.findFragmentByTag("tag-date-picker") as? DatePickerFragment }
        // The month down to its last week and the picker's today button are on the screen.
        val window = picker.requireDialog().window!!.decorView
        // bottom gives a view's lower edge in window coordinates: its top y from
        // getLocationInWindow plus its height.
        fun bottom(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height
        for (id in listOf(R.id.calendar_view, R.id.today_button))
            // Each view must be laid out with a height and must end no lower than the dialog
            // window, so it is not cut off.
            waitFor { picker.view?.findViewById<View>(id)?.takeIf { it.height > 0 && bottom(it) <= window.height } }
        // The chosen day's number, drawn white, reads on its selection colour.
        val calendar = picker.requireView().findViewById<MaterialCalendarView>(R.id.calendar_view)
        // A contrast ratio of at least 4.5 between white and the selection colour is required.
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, calendar.selectionColor) >= 4.5)
        // The picker's today button picks today's date.
        waitFor { picker.view?.let { findView(it, Button::class.java) } }.performClick()

        val copy = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java,
            waitFor { shadowOf(view).nextStartedActivity }).setup().get() as FragmentActivity
        val form = copy.supportFragmentManager.fragments.first().requireView()
        // The copy form is filled from the entry (8:00 to 12:00, 4 hours) before it is saved.
        waitFor { findText(form, "4:00") }
        waitFor { findText(form, "Today, " + DateFormatter.formatFullDate(LocalDate.now())) }
        assertLaidApart(copy.window.decorView)
        form.findViewById<View>(R.id.time_entry_method_hours_chip).performClick()
        // The project and task still show in hours mode; the save control is a button, shown disabled there while
        // the copy has no hours; the copy is saved with its start and end.
        waitFor { findText(form, "Garden maintenance") }
        val save = waitFor { findText(form, "Save") } as Button
        var frame: View = save
        while (!frame.isClickable) frame = frame.parent as View
        // enabled() holds only when the clickable frame is enabled and the Save button's drawable
        // state includes state_enabled.
        fun enabled() = frame.isEnabled && android.R.attr.state_enabled in save.drawableState
        // Zero hours in hours mode leaves the copy unsavable.
        findView(form, TimePicker::class.java)!!.setTime(0)
        waitFor { frame.takeIf { !enabled() } }
        // Back in start-and-end mode, the copied 8:00 to 12:00 span makes the form savable again.
        form.findViewById<View>(R.id.time_entry_method_start_end_chip).performClick()
        waitFor { frame.takeIf { enabled() } }
        frame.performClick()
        waitFor { copy.takeIf { it.isFinishing } }

        assertEquals(Activity.RESULT_OK, shadowOf(copy).resultCode)
        assertEquals(LocalDate.now(), shadowOf(copy).resultIntent.getSerializableExtra("date-key"))
        val copied = Injector.getInjector().projectsApi().listProjectTime("p0000002").blockingFirst().items.orEmpty()
            .single { it.timeEntryId != "e0000004" && it.date == LocalDate.now() }
        assertEquals("Front and back lawns", copied.description)
    }
}
