/*
 * Runs an elapsed-time timer as an Android service that outlives the app's screens. Commands
 * arrive as intents in onStartCommand. While the timer runs, it ticks once a second on the main
 * thread. State, accumulated milliseconds and the last tick time are written to SharedPreferences
 * after each change, so loadPrefs can resume a running timer after a restart. Each tick adds the
 * wall-clock time since the previous tick and then refreshes the foreground notification, the
 * home-screen widgets and the bound clients registered through the binder. A delayed idle message
 * stops the service once nothing ticks and the state is back to reset.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.collection.ArrayMap
import com.obvedex.projects.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import logging.AppLogger
import preference.DefaultPreferences

class TimerBackgroundService : Service() {

    /**
     * Clients are keyed by their IBinder, so registering the same callback again replaces its
     * entry, and unregistering matches by binder.
     */
    private val callbacks = ArrayMap<IBinder, TimerBackgroundServiceCallback>()
    /**
     * Handler() binds to the Looper of the thread that creates the service, which is the main
     * thread. Ticks and callback delivery are posted here, so state is touched on one thread.
     */
    private val mainHandler = Handler()
    private var binder: IBinder? = null
    /**
     * 0 means reset, 1 running and 2 paused, as set by clearTimerPrefs, startTimer and pauseTimer.
     */
    private var timerState: Int = 0
    /**
     * Holds the accumulated elapsed milliseconds; ticks only ever add to it.
     */
    private var countdownMs: Long = 0
    private var appForeground = false
    private var serviceStarted = false
    private val idleHandler = TimerHandler(this)
    private var prefs: SharedPreferences? = null
    /**
     * Starts out disposed, so the first startTimer sees no running subscription.
     */
    private var tickSubscription: Disposable = Disposables.disposed()
    /**
     * -1 means there is no tick baseline; startTimer sets it to the current time and pauseTimer
     * clears it.
     */
    private var lastTickAtMs = -1L
    /**
     * Follows the whole app process rather than one activity. ON_START re-reads persisted state,
     * which restarts ticking if the stored state is running.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                appForeground = true
                loadPrefs()
            }
            Lifecycle.Event.ON_STOP -> {
                appForeground = false
            }
            else -> {}
        }
    }

    private val notificationManagerLazy by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent): IBinder? = binder

    override fun onCreate() {
        super.onCreate()
        binder = TimerBinder()
        // Notification channels exist only from Android O; the "timer" channel is created once and
        // reused afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                getNotificationManager().notificationChannels.find { it.id == "timer" }
            if (channel == null) {
                getNotificationManager().createNotificationChannel(
                    NotificationChannel(
                        "timer",
                        "Timer",
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
        }
        prefs = DefaultPreferences.get(this)
        loadPrefs()
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        AppLogger.log("Timer service says -> Nooooooooo onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val extraString: String? = intent.action
            val cmd: String? = intent.getStringExtra("CMD_NAME")
            // A command needs both this action and a CMD_NAME extra. Unknown commands are ignored
            // but still rearm the idle check below.
            if (("com.obvedex.projects.presentation.ACTION_CMD" == extraString) && (cmd != null)) {
                when (cmd) {
                    "CMD_SAVE" -> saveAndOpenApp()
                    "CMD_START" -> startTimer()
                    "CMD_PAUSE" -> pauseTimer()
                    "CMD_RESET" -> resetTimer()
                    "CMD_UPDATE_HOME_WIDGETS" -> refreshHomeWidgets()
                }
            }
        }
        // Every call, including one with the null intent of a sticky restart, replaces any pending
        // idle check with a new one 5 s out.
        idleHandler.removeCallbacksAndMessages(null)
        idleHandler.sendEmptyMessageDelayed(0, 5_000)
        // START_STICKY asks the system to recreate the service after it is killed, and the timer
        // then resumes through onCreate and loadPrefs.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        AppLogger.log("Timer service says -> Nooooooooo onTaskRemoved")
    }

    private fun loadPrefs() {
        prefs?.let {
            // The current in-memory values act as defaults, so missing keys leave them unchanged,
            // and a missing last-tick key gives -1.
            timerState = it.getInt("prefs_timer_state", timerState)
            countdownMs = it.getLong(
                "prefs_timer_countdown",
                countdownMs
            )
            lastTickAtMs = it.getLong("prefs_timer_last_tick_at", -1L)
        }
        // Runs from onCreate and on each app ON_START; if the timer is already ticking, startTimer
        // returns early.
        if (timerState == 1) startTimer()
    }

    private fun savePrefs() {
        prefs?.let {
            writeTimerPrefs(it.edit(), timerState, countdownMs, lastTickAtMs)
                ?.commit()
        }
    }

    private fun showNotification() {
        getNotificationManager().notify(5034, buildNotification())
        notifyCallbacks()
    }

    private fun startTimer() {
        // startService is issued only while the app is in the foreground, and only once per run
        // until the service stops itself.
        if (serviceStarted.not() && appForeground) {
            startService(Intent(applicationContext, TimerBackgroundService::class.java))
            serviceStarted = true
        }

        // An active subscription means the timer already ticks, so repeated starts neither stack
        // intervals nor reset the baseline.
        if (tickSubscription.isDisposed.not()) return
        // A baseline restored from prefs is kept, so time spent while the process was gone counts
        // on the first tick. For example, if the timer was saved at 10:00:00 and resumed at
        // 10:05:00, the first tick adds about 5 minutes.
        if (lastTickAtMs == -1L) lastTickAtMs = System.currentTimeMillis()

        timerState = 1
        // Foreground promotion is attempted only while the app is visible. On Android 14 and
        // later, a rejected start is logged instead of thrown.
        if (appForeground) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(5034, buildNotification())
            } else {
                try {
                    /*
                    the foreground service type passed to startForeground()
                    must match the type declared in the app manifest.
                    */
                    startForeground(5034, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    AppLogger.logger.e(e, "Foreground service failed to start: ")
                }
            }
        }

        savePrefs()

        refreshHomeWidgets()
        notifyCallbacks()
        // Schedulers.from wraps the main Handler, so each tick runs on the main thread.
        tickSubscription = Observable.interval(
            1,
            TimeUnit.SECONDS,
            Schedulers.from { mainHandler.post(it) }
        )
            .subscribe {
                val now = System.currentTimeMillis()
                // Each tick adds the real elapsed time rather than a fixed second, so late ticks
                // lose nothing; ticks at 1000 ms and 3200 ms add 2200 ms.
                countdownMs += (now - lastTickAtMs)
                lastTickAtMs = now
                savePrefs()
                showNotification()
                refreshHomeWidgets()
            }
    }

    private fun pauseTimer() {
        // Disposing lets the next startTimer create a fresh interval, and clearing the baseline
        // keeps paused time from being counted on resume.
        tickSubscription.dispose()
        timerState = 2
        lastTickAtMs = -1L
        // The idle check stops the service only at state 0, so a paused timer keeps the service
        // alive.
        idleHandler.removeCallbacksAndMessages(null)
        idleHandler.sendEmptyMessageDelayed(0, 5_000)
        savePrefs()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(5034, buildNotification())
        } else {
            startForeground(
                5034,
                buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        }

        notifyCallbacks()
        refreshHomeWidgets()
    }

    private fun resetTimer() {
        tickSubscription.dispose()
        idleHandler.removeCallbacksAndMessages(null)
        idleHandler.sendEmptyMessageDelayed(0, 5_000)
        // Passing true also removes the notification.
        stopForeground(true)
        prefs?.let {
            clearTimerPrefs(it.edit()).commit()
        }
        // Reads back the values just cleared: state 0, total 0 and baseline -1.
        prefs?.let {
            timerState = it.getInt("prefs_timer_state", timerState)
            countdownMs =
                it.getLong("prefs_timer_countdown", countdownMs)
            lastTickAtMs = it.getLong("prefs_timer_last_tick_at", -1L)
        }
        refreshHomeWidgets()
        notifyCallbacks()
        stopSelf()
        // Resetting the flag lets the next startTimer call startService again.
        serviceStarted = false
    }

    private fun refreshHomeWidgets() {
        val appWidgetManager = AppWidgetManager.getInstance(application)
        val componentName = ComponentName(application, TimerWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        // Work is skipped when no TimerWidgetProvider instances exist; otherwise all instances get
        // the same RemoteViews.
        if (appWidgetIds.isNotEmpty()) {
            appWidgetManager.updateAppWidget(
                appWidgetIds, buildRemoteViews(
                    this,
                    prefs,
                    appWidget = true
                )
            )
        }
    }

    private fun notifyCallbacks() {
        // Iteration over callbacks runs on the same thread that adds and removes entries.
        mainHandler.post {
            for ((_, callback) in callbacks.entries) {
                callback.onTimeUpdate(timerState, countdownMs)
            }
        }
    }

    private fun saveAndOpenApp() {
        // Pausing first persists the final total before the app opens to save it.
        pauseTimer()

        val launchIntent =
            Intent().setComponent(
                ComponentName(
                    packageName,
                    "com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity"
                )
            )
        val main =
            Intent()
                .putExtra("app-shortcut-flag-key", "timer-shortcut-key")
                .putExtra("extra-timer-save", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setComponent(
                    ComponentName(
                        packageName,
                        "com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity"
                    )
                )

        getNotificationManager().cancel(5034)

        // Builds a back stack with MainActivity beneath the session check screen, so pressing back
        // from that screen lands in MainActivity.
        TaskStackBuilder.create(this)
            .addNextIntent(main)
            .addNextIntent(launchIntent)
            .startActivities()
        stopForeground(true)
    }

    private fun buildNotification(): Notification {
        val notifPendingIntent =
            buildSessionCheckIntent(this@TimerBackgroundService)
        // Uses the "timer" channel created in onCreate; setOnlyAlertOnce keeps the once-a-second
        // re-posts from alerting again.
        val notif = NotificationCompat.Builder(
            this@TimerBackgroundService,
            "timer"
        )
            .setCustomContentView(buildRemoteViews(this@TimerBackgroundService, prefs, false))
            .setContentIntent(notifPendingIntent)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_timer_notification)
            .setColor(ResourcesCompat.getColor(resources, R.color.timer_accent, theme))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setOnlyAlertOnce(true)
            .build()

        return notif
    }

    private fun getNotificationManager(): NotificationManager = notificationManagerLazy

    private inner class TimerBinder : TimerService.TimerBackgroundServiceStub() {


        /*
         * register callback from client
         */
        override fun registerCallback(callback: TimerBackgroundServiceCallback) {
            // Binder calls can arrive off the main thread, so posting moves the map update onto
            // it.
            mainHandler.post {
                registerCallback(callback, this@TimerBackgroundService)
            }
        }

        /*
         * unregister callback from client
         */
        override fun unregisterCallback(callback: TimerBackgroundServiceCallback) {
            mainHandler.post {
                unregisterCallback(callback, this@TimerBackgroundService)
            }
        }

        private fun registerCallback(
            callback: TimerBackgroundServiceCallback,
            me: TimerBackgroundService,
        ) {
            val asBinder = callback.asBinder()
            me.callbacks.put(asBinder, callback)
            // Sends the current state at once, so a new client doesn't wait for the next tick.
            callback.onTimeUpdate(me.timerState, me.countdownMs)
        }

        private fun unregisterCallback(
            callback: TimerBackgroundServiceCallback,
            me: TimerBackgroundService,
        ) {
            val asBinder = callback.asBinder()
            me.callbacks.remove(asBinder)
        }
    }

    private class TimerHandler constructor(service: TimerBackgroundService) :
        Handler() {

        /**
         * The weak reference keeps a pending delayed message from holding a destroyed service in
         * memory.
         */
        private val serviceRef = WeakReference(service)

        override fun handleMessage(msg: Message) {
            serviceRef.get()?.run {
                // The service stops only when nothing ticks and the state is reset; a running or
                // paused timer keeps it alive.
                if (tickSubscription.isDisposed && timerState == 0) {
                    stopSelf()
                    serviceStarted = false
                }
            }
        }

    }

    companion object {

        /**
         * Sets state 0, a zero total and no baseline; the caller must still commit or apply.
         */
        fun clearTimerPrefs(sharedPreferences: SharedPreferences.Editor): SharedPreferences.Editor {
            return writeTimerPrefs(sharedPreferences, timerState = 0, countdownMs = 0L, lastTickAtMs = -1L)
        }

        /**
         * Only fills the editor, and callers such as savePrefs and resetTimer commit it.
         */
        fun writeTimerPrefs(
            sharedPreferences: SharedPreferences.Editor,
            timerState: Int,
            countdownMs: Long,
            lastTickAtMs: Long,
        ): SharedPreferences.Editor {
            sharedPreferences.putInt("prefs_timer_state", timerState)
            sharedPreferences.putLong("prefs_timer_countdown", countdownMs)
            sharedPreferences.putLong("prefs_timer_last_tick_at", lastTickAtMs)
            return sharedPreferences
        }
    }

}
