package com.obvedex.projects.presentation.ui.features.timer

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.timeentry.params.AddTimeEntryParams
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the timer tab starts the timer in its background service, and stopping it opens
 * the time entry screen to save the timed minutes.
 */
@RunWith(RobolectricTestRunner::class)
class TimerSaveTest {

    @Test
    fun stoppingTheTimerOpensTheTimeEntryScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The host binds and starts the app's own timer service.
        val service = Robolectric.setupService(TimerBackgroundService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TimerBackgroundService::class.java), service.onBind(Intent()))

        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_timer
        val timer = waitFor { home.supportFragmentManager.fragments.firstOrNull { it is TimerFragment } }
        val viewModel = ViewModelProvider(timer)[TimerViewModel::class.java]

        viewModel.toggleTimer()
        service.onStartCommand(waitFor { shadowOf(app).nextStartedService }, 0, 1)
        viewModel.stopTimer()
        waitFor { shadowOf(app).nextStartedService }?.let { service.onStartCommand(it, 0, 2) }

        val intent = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(ModifyTimeEntryActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getParcelableExtra<AddTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!.time)
    }
}
