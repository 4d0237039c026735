/*
 * Opens the demo task screen after the demo home screen has been built, since the demo data
 * depends on it. It checks what the screen shows: the task's name, charge type, an empty status,
 * and each time entry's day and duration. It then presses the extended button and inspects the
 * add-time intent it starts. Finally it returns a successful result to the task screen and waits
 * for the confirmation text.
 */
package com.obvedex.projects.ui.feature.viewtask

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timeentry.params.AddTimeEntryParams
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the task screen that the tasks tab opens shows the demo task (its charge type, status,
 * entries' days and durations in the program's words); its button (the project
 * is in progress) opens the add-time form for the task, and a saved entry is announced.
 */
@RunWith(RobolectricTestRunner::class)
class ViewTaskTest {

    @Test
    fun taskScreenShowsTheTaskAndAddsTimeToIt() {
        // Building the home screen with the demo intent comes first, so the task screen finds the
        // demo project and task.
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val intent = ViewTaskActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "p0000001", "t0000001")
        val task = Robolectric.buildActivity(ViewTaskActivity::class.java, intent).setup().get()
        waitFor { findText(task.root(), "Design") }
        // Charge type, status and entries read as the task form, task list and time entry lists give them.
        waitFor { findText(task.root(), "Hourly rate 90.00 NZD") }
        // The demo task's status line is expected to be empty.
        assertEquals("", task.findViewById<TextView>(R.id.task_status).text.toString())
        val entries = task.findViewById<RecyclerView>(R.id.time_entries_list)
        // Collects the second text of every time entry row laid out so far, waiting until at least
        // one row is bound.
        val rows = waitFor { (0 until entries.childCount).map { entries.getChildAt(it).findViewById<TextView>(R.id.text2).text.toString() }.takeIf { it.isNotEmpty() } }
        // Each row must read as a weekday, a comma, a one- or two-digit day, a month word and a
        // four-digit year, then a middle dot and the duration 2:00. The list itself is the failure
        // message.
        assertTrue(rows.toString(), rows.all { Regex("\\w+, \\d{1,2} \\w+ \\d{4} · 2:00").matches(it) })
        assertLaidApart(task.root())

        // The button is clicked only once it is shown.
        waitFor { task.findViewById<View>(R.id.fab_extended).takeIf { it.isShown } }.performClick()
        val open = waitFor { shadowOf(task).nextStartedActivity }
        assertEquals(ModifyTimeEntryActivity::class.java.name, open.component?.className)
        // The add-time form receives the task and project ids as a parcelable params extra.
        val params = open.getParcelableExtra<AddTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!
        assertEquals("t0000001", params.taskId)
        assertEquals("p0000001", params.projectId)
        // A plain `RESULT_OK` with no data is enough for the task screen to show its confirmation.
        shadowOf(task).receiveResult(open, Activity.RESULT_OK, null)
        waitFor { findText(task.root(), "Time added") }
    }
}
