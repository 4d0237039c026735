/*
 * Runs the real MainActivity in demo mode with the app's TimerBackgroundService bound through
 * Robolectric. Intents the app sends to the service are only recorded, and the test hands each one
 * over with command(), so the service changes state in a fixed order. Both tests pick a project
 * and task through the timer view model's picker first, then drive start, pause, save or reset.
 * Every value that only appears after posted work is read inside waitFor. The first test also
 * checks that the two clickable Compose nodes in the top bar are drawn at a contrast of at least
 * 3:1.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.timeentry.params.AddTimeEntryParams
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity
import com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.LocalDate
import testutil.assertLaidApart
import testutil.drawnContrast
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.clickRow
import testutil.pickProjectAndTask

/**
 * In demo mode the timer tab starts the timer in its background service, and stopping it opens
 * the time entry screen to save the timed minutes with the project and task chosen before, also
 * after a visit to another tab; once saved, the timer is reset. The save of the
 * timer's widget and notification does the same on a timer screen opened anew, which keeps the
 * project chosen before.
 */
@RunWith(RobolectricTestRunner::class)
class TimerSaveTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The host binds and starts the app's own timer service. */
    private fun bindService(): TimerBackgroundService {
        // setupService creates the service, and registering its binder for that component makes
        // the app's bindService calls connect to this same instance.
        val service = Robolectric.setupService(TimerBackgroundService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TimerBackgroundService::class.java), service.onBind(Intent()))
        return service
    }

    /** The home screen's timer tab and its view model. */
    private fun timerOf(home: MainActivity): TimerViewModel {
        val timer = waitFor { home.supportFragmentManager.fragments.firstOrNull { it is TimerFragment } }
        // Keyed on the fragment, the provider returns the fragment's existing TimerViewModel, so
        // the test drives the same state the screen shows.
        return ViewModelProvider(timer)[TimerViewModel::class.java]
    }

    /** The timer service is handed the command [name] that the app sent it. */
    private fun command(service: TimerBackgroundService, name: String, startId: Int) = service.onStartCommand(
        waitFor { shadowOf(app).nextStartedService?.takeIf { it.getStringExtra("CMD_NAME") == name } }, 0, startId)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun stoppingTheTimerOpensTheTimeEntryScreen() {
        val service = bindService()
        // setup takes the home screen launched with startDemo's intent through create, start and
        // resume.
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val tabs = home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        tabs.selectedItemId = R.id.home_tab_timer
        timerOf(home).openProjectPicker()
        // Picks the project and task in the picker the timer started for a result; the saved entry
        // must carry both later on.
        pickProjectAndTask(home, waitFor { shadowOf(home).nextStartedActivityForResult }, "Garden maintenance", "Lawn mowing")
        assertLaidApart(home.root())
        // The bar's buttons (the account icon and the reset ×) can be made out against it, as testutil.drawnContrast reads them.
        val root = home.root()
        // The ComposeView's first child is its Compose root, which gives access to the semantics
        // tree.
        val compose = findView(root, ComposeView::class.java)!!.getChildAt(0) as ViewRootForTest
        val barButtons = compose.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { SemanticsActions.OnClick in it.config && it.boundsInWindow.bottom <= 56 * root.resources.displayMetrics.density }
        assertEquals(2, barButtons.size)
        for (button in barButtons) drawnContrast(root, button.boundsInWindow.toAndroidRect()).let {
            assertTrue("bar button at ${button.boundsInWindow.left} reads at $it:1", it >= 3)
        }

        // Asks the service to start, but the service only changes once command delivers CMD_START.
        timerOf(home).toggleTimer()
        command(service, "CMD_START", 1)
        // Leaving the timer tab and coming back checks that the chosen project and task survive a
        // tab switch.
        tabs.selectedItemId = R.id.home_tab_time
        tabs.selectedItemId = R.id.home_tab_timer
        // Fetched again after the switch, so stopTimer runs on the view model of the timer
        // fragment now shown.
        val viewModel = timerOf(home)
        viewModel.stopTimer()
        command(service, "CMD_PAUSE", 2)

        val intent = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(ModifyTimeEntryActivity::class.java.name, intent.component!!.className)
        val params = intent.getParcelableExtra<AddTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!
        // The test lets no time pass between start and pause, so 0 minutes are expected, together
        // with the picked demo project p0000002 and its task.
        assertEquals(listOf(0, "p0000002", "Lawn mowing"), listOf(params.time, params.projectId, params.taskName))

        // The form saves the entry and hands its date back: the timer is reset.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("date-key", LocalDate.now()))
        // Saving the form's result makes the app send a reset, which is delivered here.
        command(service, "CMD_RESET", 3)
        // Waits until the view model shows the reset: state 0 and zero time.
        waitFor { viewModel.state.value?.takeIf { it.timerState == 0 && it.time == 0L } }
    }

    @Test
    fun theWidgetsSaveOpensTheTimeEntryScreenOnTheTimerWithItsProject() {
        val service = bindService()
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_timer

        // A project and one of its tasks are chosen for the timer.
        timerOf(home).openProjectPicker()
        val pick = waitFor { shadowOf(home).nextStartedActivityForResult }
        pickProjectAndTask(home, pick, "Garden maintenance", "Lawn mowing")

        // The widget's save opens the app on the timer tab, which stops the timer to save it.
        service.onStartCommand(Intent(app, TimerBackgroundService::class.java)
            .setAction("com.obvedex.projects.presentation.ACTION_CMD").putExtra("CMD_NAME", "CMD_SAVE"), 0, 1)
        // The save command starts MainActivity; the recorded intent is then launched as a fresh
        // activity, as a tap on the widget would open it.
        val main = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } }
        val again = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()

        // (The session check that opens over it comes first.)
        waitFor { shadowOf(again).nextStartedActivity?.takeIf { it.component?.className == ModifyTimeEntryActivity::class.java.name } }
        // The fresh timer screen still has p0000002 selected, the project picked on the first
        // activity.
        waitFor { timerOf(again).state.value?.selectedProject?.takeIf { it.projectId == "p0000002" } }
    }
}
