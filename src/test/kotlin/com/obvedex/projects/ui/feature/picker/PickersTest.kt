/*
 * Checks the demo pickers that the time entry screens start. The project picker hands off to the
 * task picker for a result. The test relays the task picker's result intent back by hand, and the
 * project picker then finishes with both selections. The user picker is checked for a square
 * initials tile around its initials and for returning the picked user's id. Selections come back
 * as Parcelable extras under fixed keys.
 */
package com.obvedex.projects.ui.feature.picker

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.obvedex.projects.R
import androidx.recyclerview.widget.RecyclerView
import app.selection.UserSelection
import selection2.ProjectSelection
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity
import com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity
import com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selection2.TaskSelection
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.clickRow
import testutil.assertLaidApart

/**
 * In demo mode the pickers that the time entry screens start list the demo data and hand the
 * chosen ids back to their caller.
 */
@RunWith(RobolectricTestRunner::class)
class PickersTest {

    @Test
    fun projectPickerReturnsTheProjectAndTheTaskChosen() {
        // Only demo mode is needed here; no home screen is built.
        startDemo()
        val app = RuntimeEnvironment.getApplication()
        // As the time entry form asks: a project, then one of its tasks.
        val projects = Robolectric.buildActivity(ProjectPickerActivity::class.java,
            ProjectPickerActivity.createIntent(app, true)).setup().get()
        // Choosing a project row starts the task picker for a result instead of finishing the
        // project picker.
        clickRow(projects, "Garden maintenance")
        assertLaidApart(projects.root())

        // nextStartedActivityForResult stays null until the task picker has been started, so the
        // wait covers the row's click handling.
        val taskIntent = waitFor { shadowOf(projects).nextStartedActivityForResult }
        val tasks = Robolectric.buildActivity(TaskPickerActivity::class.java, taskIntent.intent).setup().get()
        clickRow(tasks, "Lawn mowing")
        assertLaidApart(tasks.root())
        // The task picker finishes with RESULT_OK straight after the row tap.
        assertEquals(Activity.RESULT_OK, shadowOf(tasks).resultCode)

        // The task picker's own result intent is relayed, so the project picker sees exactly what
        // the task picker returned.
        shadowOf(projects).receiveResult(taskIntent.intent, Activity.RESULT_OK, shadowOf(tasks).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(projects).resultCode)
        val result = shadowOf(projects).resultIntent
        // Both selections come back in the project picker's one result intent, each under its own
        // key.
        assertEquals("p0000002", result.getParcelableExtra<ProjectSelection>("bundle-project-key")!!.projectId)
        assertEquals("t0000003", result.getParcelableExtra<TaskSelection>("bundle-task-key")!!.taskId)
    }

    @Test
    fun userPickerReturnsTheUserChosen() {
        // The time sheet that starts the picker is on the home screen, which loads the user.
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        // The picker is opened with one user id, and the chosen row's different id comes back.
        // This shows the pick is returned, not the input.
        val intent = UserPickerActivity.createIntent(RuntimeEnvironment.getApplication(), "d1a7c0de-0000-4000-8000-000000000001")
        val users = Robolectric.buildActivity(UserPickerActivity::class.java, intent).setup().get()
        // Titled once, by its own title; a user's letter tile is a circle behind the initials.
        val initials = waitFor { findText(users.root(), "ST") }
        assertNull(findText(users.root(), "Projects"))
        // getHitRect gives bounds in the parent's coordinates. The tile and the initials share a
        // parent, so their rects compare directly.
        fun hit(v: View) = Rect().also { v.getHitRect(it) }
        val tile = hit((initials.parent as View).findViewById(R.id.tile_background))
        // The tile must be square, and the initials' centre must lie inside it.
        assertTrue(tile.width() == tile.height() && hit(initials).let { tile.contains(it.centerX(), it.centerY()) })
        clickRow(users, "Sam Taylor")
        assertLaidApart(users.root())

        assertEquals(Activity.RESULT_OK, shadowOf(users).resultCode)
        // The id expected back is the chosen user's, which differs from the id the picker was
        // opened with.
        assertEquals("d1a7c0de-0000-4000-8000-000000000002",
            shadowOf(users).resultIntent.getParcelableExtra<UserSelection>("bundle-user-key")!!.userId)
    }
}
