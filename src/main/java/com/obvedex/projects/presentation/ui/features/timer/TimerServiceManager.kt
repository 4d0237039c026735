/*
 * Binds to TimerBackgroundService and turns the service's timer updates into two main-thread
 * streams, while start, pause and reset are sent as separate command intents that work with or
 * without a binding. connect() moves the connection state from 0 to 1 and binds; BindingConnection
 * then wraps the binder, registers a WeakCallback and sets state 2. Each update from the callback
 * goes through publishStateAndCountdown, which pushes a value into a relay only when it differs
 * from the last one. disconnect() unregisters the callback and unbinds, returning every connection
 * field to its empty value so that connect() can be called again.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import logging.AppLogger
import platform.Resettable
import preference.DefaultPreferences
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

class TimerServiceManager constructor(private val context: Context) : Resettable {

    private val componentName = ComponentName(context, TimerBackgroundService::class.java)
    // 0: disconnected, 1: connecting, 2: connected, 3: connection lost
    private var state: Int = 0
    private var serviceConnection: ServiceConnection? = null
    private var serviceBinder: TimerService? = null
    private var serviceCallback: WeakCallback? = null
    /**
     * BehaviorRelay replays its latest value, so a late subscriber gets the current timer state
     * and countdown at once.
     */
    private val stateRelay = BehaviorRelay.create<Int>()
    private val countdownRelay = BehaviorRelay.create<Long>()

    /**
     * Precondition: the manager must be disconnected, with no binder or callback left from an
     * earlier binding; otherwise it throws before touching the service.
     */
    fun connect() {
        if (state != 0) {
            throw IllegalStateException("connect() called while not disconnected (state=$state)")
        }
        if (serviceBinder != null) {
            throw RuntimeException("mServiceBinder should be null. Instead it is $serviceBinder")
        }
        if (serviceCallback != null) {
            throw RuntimeException("mServiceCallback should be null. Instead it is $serviceCallback")
        }
        state = 1
        val bindIntent = Intent("com.obvedex.projects.TimerBackgroundService")
        bindIntent.component = componentName
        val cinnectionToCloud = BindingConnection()
        try {
            context.bindService(bindIntent, cinnectionToCloud, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            AppLogger.logger.e("Failed binding to service $componentName")
        }
        // Stored even when the bind call threw, so a later disconnect() still reaches
        // releaseConnection with this object.
        serviceConnection = cinnectionToCloud
    }

    /**
     * The callback is unregistered before the unbind, while the binder is still held;
     * releaseConnection then clears the fields that BindingConnection filled.
     */
    fun disconnect() {
        val callback = serviceCallback
        if (callback != null) {
            try {
                serviceBinder?.unregisterCallback(callback)
            } catch (e: RemoteException) {
                AppLogger.logger.w("RemoteException during connect for $componentName")
            }
        }
        releaseConnection()
    }

    /**
     * Updates can arrive on whatever thread delivers the callback, so observers are moved to the
     * main thread.
     */
    fun observeCountdown(): Observable<Long> = countdownRelay.observeOn(AndroidSchedulers.mainThread())

    fun observeState(): Observable<Int> = stateRelay.observeOn(AndroidSchedulers.mainThread())

    fun isConnected(): Boolean = state == 2

    /**
     * The command travels as the CMD_NAME extra of a startService intent, so it needs no binding.
     */
    fun pause() {
        val intent = Intent("com.obvedex.projects.TimerBackgroundService")
        intent.component = componentName

        intent.action = "com.obvedex.projects.presentation.ACTION_CMD"
        intent.putExtra("CMD_NAME", "CMD_PAUSE")
        context.startService(intent)
    }

    fun start() {
        val intent = Intent("com.obvedex.projects.TimerBackgroundService")
        intent.component = componentName
        intent.action = "com.obvedex.projects.presentation.ACTION_CMD"
        intent.putExtra("CMD_NAME", "CMD_START")
        context.startService(intent)
    }

    /**
     * Setting state to 0 also makes later callbacks from the old BindingConnection fail
     * isCurrentConnection.
     */
    private fun releaseConnection() {
        serviceConnection?.also {
            context.unbindService(it)
        }
        state = 0
        serviceConnection = null
        serviceBinder = null
        serviceCallback = null
    }

    /**
     * Duplicate updates are dropped per relay. For example, a tick that changes only the countdown
     * emits on countdownRelay alone, and a null relay value (nothing sent yet) always lets the
     * first value through.
     */
    private fun publishStateAndCountdown(newState: Int, newCountdownMs: Long) {
        // Dispatch only new data
        val lastState = stateRelay.value
        if (lastState == null || lastState != newState) {
            stateRelay.accept(newState)
        }

        val lastCountdownMs = countdownRelay.value
        if (lastCountdownMs == null || lastCountdownMs != newCountdownMs) {
            countdownRelay.accept(newCountdownMs)
        }
    }

    companion object

    /**
     * Holds the manager weakly, so a callback object kept alive by the service does not keep the
     * manager alive; once the manager is gone, updates are dropped.
     */
    private class WeakCallback(manager: TimerServiceManager) : TimerBackgroundServiceCallback.TimerCallbackStub() {
        private val managerRef: WeakReference<TimerServiceManager> = WeakReference(manager)
        override fun onTimeUpdate(state: Int, countdownMs: Long) {
            managerRef.get()?.also {
                it.publishStateAndCountdown(state, countdownMs)
            }
        }
    }

    private inner class BindingConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (!isCurrentConnection("onServiceConnected")) {
                return
            }
            // The state stays 1 if registerCallback throws, because state 2 is set only after
            // registration succeeds.
            serviceBinder = TimerService.TimerBackgroundServiceStub.asInterface(service)
            serviceCallback = WeakCallback(this@TimerServiceManager)
            try {
                serviceBinder?.registerCallback(serviceCallback)
                // Mark as connected AND registered successfully
                state = 2
            } catch (e2: RemoteException) {
                AppLogger.logger.w("RemoteException during connect for $componentName")
            }
        }

        /**
         * Drops the binder and callback and marks the connection as lost.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            if (!isCurrentConnection("onServiceDisconnected")) {
                return
            }
            serviceBinder = null
            serviceCallback = null
            state = 3
        }

        /**
         * Callbacks from a connection object that is no longer stored are ignored. They are logged
         * only while a connection is active or pending (state not 0), so callbacks arriving after
         * disconnect() stay silent.
         */
        private fun isCurrentConnection(funcName: String): Boolean {
            if (serviceConnection != this) {
                if (state != 0) {
                    AppLogger.logger.i(
                        funcName +
                                " for $componentName" +
                                " with mServiceConnection=" + serviceConnection +
                                " this=" + this
                    )
                }
                return false
            }
            return true
        }
    }

    /**
     * If startService throws IllegalStateException, the stored timer prefs are cleared directly
     * and written at once with commit().
     */
    override fun reset() {
        try {
            val intent = Intent("com.obvedex.projects.TimerBackgroundService")
            intent.component = componentName
            intent.action = "com.obvedex.projects.presentation.ACTION_CMD"
            intent.putExtra("CMD_NAME", "CMD_RESET")
            context.startService(intent)
        } catch (ise: IllegalStateException) {
            val prefs = DefaultPreferences.get(context)
            TimerBackgroundService.clearTimerPrefs(prefs.edit()).commit()
        }
    }
}
