/*
 * Builds the RemoteViews for the timer from its saved preferences, choosing the layout by the
 * appWidget flag. Each button gets a PendingIntent that sends a CMD_NAME command to
 * TimerBackgroundService. The open-app view gets a PendingIntent that starts a task with
 * MainActivity under SessionSetupCheckActivity. formatElapsed turns milliseconds into an h:m:s
 * text whose zero units can be dimmed with a color span.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.TaskStackBuilder
import java.util.Locale
import java.util.concurrent.TimeUnit
import resources.R

/**
 * Below Android O a plain service start is used. From O on, getForegroundService is used, which
 * requires the started service to enter the foreground. FLAG_IMMUTABLE keeps holders of the intent
 * from changing it.
 */
private fun buildServicePendingIntent(
    intent: Intent,
    context: Context,
    requestCode: Int
): PendingIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
    PendingIntent.getService(
        context,
        requestCode,
        intent,
        PendingIntent.FLAG_IMMUTABLE
    )
} else {
    PendingIntent.getForegroundService(
        context,
        requestCode,
        intent,
        PendingIntent.FLAG_IMMUTABLE
    )
}

private fun buildSavePendingIntent(context: Context): PendingIntent {
    val intent = Intent("com.obvedex.projects.TimerBackgroundService")
    intent.component = ComponentName(context, TimerBackgroundService::class.java)
    intent.action = "com.obvedex.projects.presentation.ACTION_CMD"
    intent.putExtra("CMD_NAME", "CMD_SAVE")

    // Intents that differ only in extras count as equal for PendingIntent matching, so a distinct
    // request code per command keeps them from replacing each other.
    return buildServicePendingIntent(intent, context, "CMD_SAVE".hashCode())
}

fun buildRemoteViews(
    context: Context,
    prefs: SharedPreferences?,
    appWidget: Boolean
): RemoteViews {
    // Null prefs or missing keys fall back to state 0 and countdown 0, which shows "00:00:00",
    // hides the save button and shows the play icon.
    val state = prefs?.getInt("prefs_timer_state", 0)
        ?: 0
    val countdown = prefs?.getLong("prefs_timer_countdown", 0L) ?: 0L

    val helper = RemoteViews(
        context.packageName, if (appWidget) {
            R.layout.common_fab_grid_timer_view
        } else {
            R.layout.widget_timer_layout
        }
    )
    helper.setTextViewText(R.id.primary_text_view, countdown.formatElapsed())

    val visibleId = R.id.timer_save_image_button
    // Save is shown for any nonzero state, so in the paused as well as the running state.
    helper.setViewVisibility(
        visibleId,
        if (state != 0) View.VISIBLE else View.GONE
    )
    helper.setOnClickPendingIntent(R.id.timer_save_image_button, buildSavePendingIntent(context))

    // Only state 1 counts as running. It picks the pause icon and the pause command; every other
    // state gets play and start.
    val running = state == 1

    helper.setImageViewResource(
        R.id.timer_ctrl_image_button,
        if (running) {
            R.drawable.ic_tabler_pause_filled
        } else {
            R.drawable.ic_tabler_play_filled
        }
    )
    val intent = if (running) buildPauseIntent(context) else buildStartIntent(context)
    helper.setOnClickPendingIntent(
        R.id.timer_ctrl_image_button,
        buildServicePendingIntent(intent, context, (if (running) "CMD_START" else "CMD_PAUSE").hashCode())
    )

    if (appWidget) {
        helper.setOnClickPendingIntent(R.id.timer_open_app_view, buildSessionCheckIntent(context))
    }

    return helper
}

private fun buildPauseIntent(context: Context): Intent {
    val intent = Intent("com.obvedex.projects.TimerBackgroundService")
    intent.component = ComponentName(context, TimerBackgroundService::class.java)
    intent.action = "com.obvedex.projects.presentation.ACTION_CMD"
    intent.putExtra("CMD_NAME", "CMD_PAUSE")

    return intent
}

private fun buildStartIntent(context: Context): Intent {
    val intent = Intent("com.obvedex.projects.TimerBackgroundService")
    intent.component = ComponentName(context, TimerBackgroundService::class.java)
    intent.action = "com.obvedex.projects.presentation.ACTION_CMD"
    intent.putExtra("CMD_NAME", "CMD_START")

    return intent
}

fun buildSessionCheckIntent(context: Context): PendingIntent? {
    val intentAddAuto = Intent()
    val newActivityComponentName = ComponentName(
        context.packageName,
        "com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity"
    )

    intentAddAuto.component = newActivityComponentName

    // FLAG_ACTIVITY_CLEAR_TOP plus the shortcut extras make MainActivity open on the timer without
    // saving.
    val intentTimer = Intent()
        .putExtra("app-shortcut-flag-key", "timer-shortcut-key")
        .putExtra("extra-timer-save", false)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    val timerActivityComponentName = ComponentName(
        context.packageName,
        "com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity"
    )

    intentTimer.component = timerActivityComponentName

    // The stack puts MainActivity at the bottom and SessionSetupCheckActivity on top, so pressing
    // back from the check lands in MainActivity.
    val pendingTimer = TaskStackBuilder.create(context)
        .addNextIntent(intentTimer)
        .addNextIntent(intentAddAuto)
        .getPendingIntent(
            3030,
            PendingIntent.FLAG_IMMUTABLE
        )

    return pendingTimer
}

fun Long.formatElapsed(inactiveUnitColor: Int = 0, optionalHours: Boolean = false): Spannable {
    // Hours are not wrapped: 90000000 ms gives "25:00:00". For 3725000 ms the result is 1 h, 2
    // min, 5 s, shown as "01:02:05".
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60

    // With optionalHours set, a value under one hour drops the hour field, so 65000 ms becomes
    // "01:05".
    val builder = if (hours == 0L && optionalHours) {
        String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    } else {
        String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    // Only the units that are shown count towards the dimmed prefix
    val arr = if (hours == 0L && optionalHours) {
        longArrayOf(minutes, seconds)
    } else {
        longArrayOf(hours, minutes, seconds)
    }
    // Each shown unit that equals zero adds 3 characters (two digits and a colon) to the dimmed
    // prefix. For 5000 ms shown as "00:00:05", zeros is 6 and "00:00:" is dimmed. For 0 ms, zeros
    // is 9, which is clamped to the length of 8.
    var zeros = 0
    for (i in arr.indices) {
        if (arr[i] == 0L) {
            zeros += 3
        }
    }
    // The default color 0 turns dimming off, so the text comes back without any span.
    return if (zeros == 0 || inactiveUnitColor == 0) {
        SpannableString(builder)
    } else {
        val spannable = SpannableString(builder)
        spannable.setSpan(
            ForegroundColorSpan(inactiveUnitColor),
            0,
            Math.min(builder.length, zeros),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable
    }
}
