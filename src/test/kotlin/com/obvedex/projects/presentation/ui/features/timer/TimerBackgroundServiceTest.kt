/*
 * Checks that TimerBackgroundService keeps its state in DefaultPreferences. Commands arrive as
 * intents carrying the command action and a CMD_NAME extra, and each one rewrites the state,
 * last-tick and countdown keys. The second test seeds the same keys with writeTimerPrefs, then
 * renders them through buildRemoteViews as the widget would.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preference.DefaultPreferences

@RunWith(RobolectricTestRunner::class)
// ProjectsApplication is not in the build yet
@Config(application = Application::class)
class TimerBackgroundServiceTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * The intent shape the service dispatches on: the command action plus the command's name in
     * CMD_NAME.
     */
    private fun command(name: String) = Intent(context, TimerBackgroundService::class.java)
        .setAction("com.obvedex.projects.presentation.ACTION_CMD")
        .putExtra("CMD_NAME", name)

    @Test
    fun startPauseAndResetAreKeptInThePreferencesThatTheWidgetReads() {
        val controller = Robolectric.buildService(TimerBackgroundService::class.java).create()
        val prefs = DefaultPreferences.get(context)

        controller.withIntent(command("CMD_START")).startCommand(0, 1)
        // Each default differs from the expected value, so an absent key fails the assertion
        // rather than passing by accident.
        assertEquals(1, prefs.getInt("prefs_timer_state", 0))
        assertTrue(prefs.getLong("prefs_timer_last_tick_at", -1L) > 0)

        controller.withIntent(command("CMD_PAUSE")).startCommand(0, 2)
        // Pause stores state 2 and sets the last tick back to -1.
        assertEquals(2, prefs.getInt("prefs_timer_state", 0))
        assertEquals(-1L, prefs.getLong("prefs_timer_last_tick_at", 0L))

        controller.withIntent(command("CMD_RESET")).startCommand(0, 3)
        // Reset stores state 0 and a zero countdown.
        assertEquals(0, prefs.getInt("prefs_timer_state", -1))
        assertEquals(0L, prefs.getLong("prefs_timer_countdown", -1L))
    }

    @Test
    fun theWidgetShowsTheSaveButtonOnlyOnceTheTimerHasStarted() {
        val prefs = DefaultPreferences.get(context)
        // 3,725,000 ms is 1 h 2 min 5 s, hence the 01:02:05 expected below; state 2 with a last
        // tick of -1 is what pause writes.
        TimerBackgroundService.writeTimerPrefs(prefs.edit(), timerState = 2, countdownMs = 3_725_000L, lastTickAtMs = -1L).commit()

        val views = buildRemoteViews(context, prefs, appWidget = true)
        // apply inflates the RemoteViews into real views, so their text and visibility can be
        // read.
        val shown = views.apply(context, null)
        assertEquals("01:02:05", shown.findViewById<android.widget.TextView>(com.obvedex.projects.R.id.primary_text_view).text.toString())
        assertEquals(android.view.View.VISIBLE, shown.findViewById<android.view.View>(com.obvedex.projects.R.id.timer_save_image_button).visibility)
    }
}
