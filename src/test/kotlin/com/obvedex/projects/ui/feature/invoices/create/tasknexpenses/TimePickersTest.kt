/*
 * Launches the time entry picker and the time period picker in demo mode, using the Intents their
 * own newIntent helpers build. Each test drives the screen through clicks and waits with waitFor
 * until the activity is finishing. It then reads the result code and the parcelable extra that
 * carries the choice. The last test recreates the period picker first and checks that the rebuilt
 * screen still answers.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses

import android.app.Activity
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.invoice.timetasks.TimePeriod
import app.invoice.timetasks.TimePeriodToInvoice
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.period.TimePeriodPickerActivity
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.timeentrypicker.TimeEntryPickerActivity
import com.obvedex.projects.ui.widgets.IndeterminateCheckBox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.CheckState
import tasktime.ui.TaskTimeEntryIds
import tasktime.ui.TimeEntryPickerParameters
import testutil.findText
import testutil.findView
import testutil.assertLaidApart
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the two pickers of the tasks and expenses invoice, started with the Intents the
 * invoice builds, return the choice under the extras the invoice reads.
 */
@RunWith(RobolectricTestRunner::class)
class TimePickersTest {

    @Test
    fun theTimeEntryPickerReturnsTheCheckedEntries() {
        // Demo mode must start before the activity is built so the picker loads the demo project
        // and task.
        startDemo()
        // The arguments are the project, the task, the period ALL, and no entry ids checked
        // beforehand.
        val params = TimeEntryPickerParameters("p0000002", "t0000003", TimePeriodToInvoice(TimePeriod.ALL), emptyList())
        val picker = Robolectric.buildActivity(TimeEntryPickerActivity::class.java,
            TimeEntryPickerActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get()
        // The task's one uninvoiced entry (4 hours) is listed; it is checked.
        waitFor { findText(picker.root(), "4:00") }
        assertLaidApart(picker.root())
        // findViewById returns the first matching view; with one listed entry that is its check
        // box.
        picker.findViewById<CheckBox>(R.id.picked_time_entry_check).performClick()
        shadowOf(picker).clickMenuItem(R.id.time_entry_picker_done)

        // The result is read only once the activity is finishing, after the done action has set
        // it.
        waitFor { picker.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The key must match the one the invoice reads; with a different key getParcelableExtra
        // returns null and the !! fails.
        val ids = shadowOf(picker).resultIntent.getParcelableExtra<TaskTimeEntryIds>("extra-time-entry-selection")!!
        assertEquals("t0000003", ids.taskId)
        assertEquals(listOf("e0000004"), ids.timeEntryIds)
    }

    @Test
    fun anEntryCheckedBeforehandChecksTheCheckAllBox() {
        startDemo()
        // Here e0000004 is passed as already checked.
        val params = TimeEntryPickerParameters("p0000002", "t0000003", TimePeriodToInvoice(TimePeriod.ALL), listOf("e0000004"))
        val picker = Robolectric.buildActivity(TimeEntryPickerActivity::class.java,
            TimeEntryPickerActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get()
        // The task's one uninvoiced entry comes checked, so the check-all box shows all checked.
        waitFor { picker.findViewById<CheckBox>(R.id.picked_time_entry_check)?.takeIf { it.isChecked } }
        // One entry, and that entry checked, means all entries are checked, so the three-state box
        // shows CHECKED and not indeterminate.
        assertEquals(CheckState.CHECKED, findView(picker.findViewById(R.id.master_check), IndeterminateCheckBox::class.java)!!.state)
    }

    @Test
    fun theTimePeriodPickerReturnsTheTappedPeriod() {
        startDemo()
        val picker = Robolectric.buildActivity(TimePeriodPickerActivity::class.java,
            TimePeriodPickerActivity.newIntent(RuntimeEnvironment.getApplication(), "p0000002", null)).setup().get()
        // The periods are listed in their order: all uninvoiced time, this week, ...
        val list = picker.findViewById<RecyclerView>(R.id.period_picker_list)
        // getChildAt returns null until the list is laid out, so waitFor retries; index 1 is the
        // second row, THIS_WEEK.
        waitFor { list.getChildAt(1) }.performClick()

        waitFor { picker.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val period = shadowOf(picker).resultIntent.getParcelableExtra<TimePeriodToInvoice>("extra-selected-period")!!
        assertEquals(TimePeriod.THIS_WEEK, period.period)
    }

    @Test
    fun theTimePeriodPickerTurnedReturnsTheTappedPeriodFromTheNewScreen() {
        startDemo()
        val controller = Robolectric.buildActivity(TimePeriodPickerActivity::class.java,
            TimePeriodPickerActivity.newIntent(RuntimeEnvironment.getApplication(), "p0000002", null)).setup()
        // Turned (the screen rebuilt, its view model kept), the picker answers on the new screen.
        val picker = controller.recreate().get()
        waitFor { picker.findViewById<RecyclerView>(R.id.period_picker_list).getChildAt(1) }.performClick()

        waitFor { picker.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    }
}
