package com.obvedex.projects.ui.feature.viewtask

import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the task screen that the tasks tab opens shows the demo task.
 */
@RunWith(RobolectricTestRunner::class)
class ViewTaskTest {

    @Test
    fun taskScreenShowsTheTask() {
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val intent = ViewTaskActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "p0000001", "t0000001")
        val task = Robolectric.buildActivity(ViewTaskActivity::class.java, intent).setup().get()
        waitFor { findText(task.root(), "Design") }
    }
}
