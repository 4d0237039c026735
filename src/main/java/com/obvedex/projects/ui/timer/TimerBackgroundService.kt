/*
 * Runs a count-up timer as a started foreground service. Commands arrive as intents in
 * onStartCommand. Clients bind through LocalBinder to get (state, countdown) updates, and a
 * notification and home-screen widgets mirror each change. While state is 1, a one-second RxJava
 * interval adds elapsed wall-clock milliseconds to countdown. Every change is written to
 * PrefsStore, so onCreate can restore it and resume ticking. TimerHandler stops the service five
 * seconds after the latest command, once the timer is reset and not ticking.
 */
package com.obvedex.projects.ui.timer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message

import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import androidx.core.app.c0
import androidx.core.app.j0
import androidx.core.content.res.ResourcesCompat

import com.obvedex.projects.R
import com.obvedex.projects.di.Injector
import com.obvedex.projects.storage.PrefsStore
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.timer.provider.TimerWidgetProvider
import com.obvedex.projects.util.analytics.core.AnalyticsEvent
import com.obvedex.projects.util.analytics.core.AnalyticsTracker

import io.reactivex.Observable
import io.reactivex.disposables.Disposables

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class TimerBackgroundService : Service() {

  /**
   * Keyed by the binder and changed only inside runnables posted to handler, so registration,
   * removal and delivery all run in order on one thread.
   */
  private val callbacks = ArrayMap<IBinder, TimerCallback>()
  private val handler = Handler()
  private val timerHandler = TimerHandler(this)
  /**
   * Starts disposed so the first startTimer gets past its isDisposed check; pause and reset
   * dispose it again, so isDisposed means the timer is not ticking.
   */
  private var subscription = Disposables.disposed()
  /**
   * 0 after reset, 1 while ticking, 2 after pause; this value is persisted and sent to callbacks.
   */
  private var state = 0
  /**
   * Elapsed milliseconds summed across runs; only reset brings it back to 0.
   */
  private var countdown = 0L
  private var prefs: PrefsStore? = null
  private var binder: IBinder? = null
  private var analytics: AnalyticsTracker? = null
  private var serviceStarted = false
  /**
   * Wall-clock millis of the last counted instant, or -1 when no interval is open; pause and reset
   * write -1 so paused time is never added.
   */
  private var lastTickAt: Long = -1
  private val notificationManager by lazy {
    getSystemService(
        NOTIFICATION_SERVICE
    ) as NotificationManager
  }

  override fun onBind(intent: Intent): IBinder? {
    return binder
  }

  override fun onCreate() {
    super.onCreate()
    binder = LocalBinder()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The channel is created only if missing, and its id must match the one given to
      // NotificationCompat.Builder.
      if (notificationManager.notificationChannels.firstOrNull { it.id == "timer" } == null) {
        notificationManager.createNotificationChannel(
            NotificationChannel(
                "timer", "Timer", NotificationManager.IMPORTANCE_LOW
            )
        )
      }
    }
    Injector.getApplicationComponent().apply {
      analytics = analyticsTracker()
      prefs = preferenceStore()
    }
    // Must come after the injection above; while prefs is null nothing would be restored.
    restoreState()
  }

  override fun onDestroy() {
    super.onDestroy()
    k.a.c_2.a("Timer service says -> Nooooooooo onDestroy")
  }

  override fun onStartCommand(
    intent: Intent?, flags: Int, startId: Int
  ): Int {
    val action = intent?.action
    val command = intent?.getStringExtra("CMD_NAME")
    // Intents without this action or without CMD_NAME, including the null intent of a sticky
    // restart, only reschedule the idle check; unknown command names are ignored.
    if ("com.obvedex.projects.ACTION_CMD" == action && command != null) {
      when (command) {
        "CMD_START" -> startTimer()
        "CMD_PAUSE" -> pauseTimer()
        "CMD_RESET" -> resetTimer()
        "CMD_SAVE" -> completeTimer()
        "CMD_UPDATE_HOME_WIDGETS" -> updateWidgets()
      }
    }
    // Clearing first leaves one pending check, so the service can only stop five seconds after the
    // latest command.
    timerHandler.removeCallbacksAndMessages(null)
    timerHandler.sendEmptyMessageDelayed(0, 5000L)
    return Service.START_STICKY
  }

  override fun onTaskRemoved(rootIntent: Intent) {
    super.onTaskRemoved(rootIntent)
    k.a.c_2.a("Timer service says -> Nooooooooo onTaskRemoved")
  }

  private fun saveState() {
    prefs?.let {
      it.put(PREFS_KEY_STATE, this.state)
      it.put(PREFS_KEY_COUNTDOWN, this.countdown)
      it.put(PREFS_KEY_LAST_TICK_AT, this.lastTickAt)
    }
  }

  private fun restoreState() {
    prefs?.let {
      this.state = it.get(PREFS_KEY_STATE, this.state)
      this.countdown = it.get(PREFS_KEY_COUNTDOWN, this.countdown)
      this.lastTickAt = it.get(PREFS_KEY_LAST_TICK_AT, -1L)
    }
    // If the process died while ticking, lastTickAt still holds the last saved tick, so the first
    // new tick adds the whole gap: saved at 10,000 and ticked at 70,500 adds 60,500 ms.
    if (state == 1) {
      startTimer()
    }
  }

  private fun pauseTimer() {
    synchronized(this) {
      // Disposing under the lock the tick uses means no tick can add time after state becomes 2.
      subscription.dispose()
      state = 2
      lastTickAt = -1
    }
    timerHandler.removeCallbacksAndMessages(null)
    timerHandler.sendEmptyMessageDelayed(0, 5000L)
    saveState()
    startForeground(5034, buildNotification())
    notifyCallbacks()
    updateWidgets()
  }

  private fun resetTimer() {
    synchronized(this) {
      subscription.dispose()
      countdown = 0
      state = 0
      lastTickAt = -1
    }
    timerHandler.removeCallbacksAndMessages(null)
    timerHandler.sendEmptyMessageDelayed(0, 5000L)
    stopForeground(true)
    saveState()
    updateWidgets()
    notifyCallbacks()
    // serviceStarted is cleared so the next startTimer calls startService again.
    stopSelf()
    serviceStarted = false
  }

  private fun startTimer() {

    // Calling startService makes the service started and not only bound, so it survives clients
    // unbinding.
    if (!serviceStarted) {
      startService(
          Intent(
              applicationContext, TimerBackgroundService::class.java
          )
      )
      serviceStarted = true
    }
    // A live subscription means ticks are already running; returning here keeps a second interval
    // from doubling the count.
    if (!subscription.isDisposed) {
      return // already ticking
    }
    // Keeps a restored lastTickAt and opens a fresh interval only after a pause or reset.
    if (lastTickAt == -1L) {
      lastTickAt = System.currentTimeMillis()
    }
    state = 1
    startForeground(5034, buildNotification())
    saveState()
    updateWidgets()
    notifyCallbacks()

    // Observable.interval emits on RxJava's computation scheduler, so field changes happen under
    // the service lock and the UI updates happen after it.
    subscription = Observable.interval(1L, TimeUnit.SECONDS).subscribe { _ ->
      synchronized(this@TimerBackgroundService) {
        // Drops a tick that was already queued when pause or reset ran.
        if (state != 1 || lastTickAt == -1L) return@subscribe
        val now = System.currentTimeMillis()
        // Adds the real elapsed time rather than one second, so late ticks do not drift: with
        // lastTickAt 10,000, a tick at 11,003 adds 1,003.
        countdown += now - (lastTickAt)
        lastTickAt = now
        saveState()
      }
      notifyAndRefresh()
      updateWidgets()
    }
  }

  private fun updateWidgets() {
    val appWidgetManager = AppWidgetManager.getInstance(application)
    val thisWidget = ComponentName(application, TimerWidgetProvider::class.java)
    val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
    // Remote views are not built when no widget is placed.
    if (allWidgetIds.isNotEmpty()) {
      TimerNotifications.createRemoteViews(this, prefs, true).let {
        appWidgetManager.updateAppWidget(allWidgetIds, it)
      }
    }
  }

  private fun notifyCallbacks() {
    // Reads state and countdown when the runnable runs on the handler, not when this is called.
    handler.post { for ((_, value) in callbacks) value.onTimerUpdated(state, countdown) }
  }

  private fun completeTimer() {
    // Pauses first, so state 2 is saved and shown before the rest runs.
    pauseTimer()
    analytics?.track(
        AnalyticsEvent(
            "timer-done", mapOf("origin" to "widget")
        )
    )
    sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    j0.a(this).apply {
      a(
          MainActivity.createIntent(
              this@TimerBackgroundService, true
          )
      )
      a()
    }
  }

  private fun notifyAndRefresh() {
    // Uses the same id as startForeground, so the foreground notification is replaced in place.
    notificationManager.notify(5034, buildNotification())
    notifyCallbacks()
  }

  private fun buildNotification(): Notification {
    val pi = TimerNotifications.createContentIntent(this)
    val builder = NotificationCompat.Builder(this, "timer").apply {
      a(TimerNotifications.createRemoteViews(this@TimerBackgroundService, prefs, false))
      a(pi)
      d(true)
      d(R.drawable.ic_notification)
      a(ResourcesCompat.getColor(resources, R.color.colorPrimary, theme))
      a(c0())
      c(true)
    }
    return builder.build()
  }

  inner class LocalBinder : TimerBinder() {
    override fun registerCallback(callback: TimerCallback) {
      // The new callback gets the current values at once; posting orders this after any delivery
      // already queued.
      handler.post {
        callbacks.put(this, callback)
        callback.onTimerUpdated(state, countdown)
      }
    }

    override fun unregisterCallback(callback: TimerCallback) {
      handler.post { callbacks.remove(this) }
    }
  }

  private class TimerHandler(service: TimerBackgroundService) : Handler() {
    /**
     * The weak reference keeps a pending delayed message from holding a destroyed service.
     */
    private val serviceRef = WeakReference(service)
    /** Handle a message. If no commands have come in in 5 seconds, then quit the service  */
    override fun handleMessage(msg: Message) {
      serviceRef.get()?.let {
        // A paused timer (state 2) keeps the service alive; only a reset one with no interval
        // stops it.
        if (it.subscription.isDisposed && it.state == 0) {
          it.stopSelf()
          it.serviceStarted = false
        }
      }
    }
  }

  companion object {
    private const val PREFS_KEY_STATE = "prefs_timer_state"
    private const val PREFS_KEY_COUNTDOWN = "prefs_timer_countdown"
    private const val PREFS_KEY_LAST_TICK_AT = "prefs_timer_last_tick_at"
  }
}
