package com.obvedex.projects.presentation.infrastructure.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import app.logging.AppLogger

/**
 *  GeofenceTransitionReceiver
 *
 *  Implementation of the [BroadcastReceiver] that listens for geofence transitions when the user has entered or exited a geofence.
 *  When an event occurs, the specified [GeofencingEvent] triggering geofence/s and the transition type, [Geofence.GEOFENCE_TRANSITION_ENTER] or [Geofence.GEOFENCE_TRANSITION_EXIT]
 *  is placed within the [Data] object, added to the [OneTimeWorkRequest] and executed through the [GeofenceTransitionWorker].
 *
 */
class GeofenceTransitionReceiver : BroadcastReceiver() {

    /** @inheritDoc **/
    override fun onReceive(context: Context, intent: Intent) {
        handleGeofencingEvent(context, intent)
    }

    /**
     * Handles the processing of the geofence request and the [GeofencingEvent] associated with the geofence event.
     * If the event is an error, then the error is logged and nothing is enqueued.
     *
     * @param context The application context
     * @param intent The intent
     *
     */
    private fun handleGeofencingEvent(context: Context, intent: Intent) {

        // fromIntent can return null for an intent that carries no geofencing event; the whole
        // handler is then skipped.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        geofencingEvent?.let { it ->

            if (it.hasError()) {
                // The error code is logged as a number only; no work is enqueued for an errored
                // event.
                val errorMessage = it.errorCode
                AppLogger.error("GeofencingEvent error code:$errorMessage")
                return
            }

            // This early return makes the fallback to emptyArray below unreachable in practice; it
            // only satisfies the nullable type.
            if (it.triggeringGeofences == null) {
                AppLogger.error("Triggering geofences is null")
                return
            }

            val transitionType = it.geofenceTransition

            // Only requestIds cross into the worker, since Data holds primitives and strings, not
            // Geofence objects.
            val triggeredGeofenceIds = it.triggeringGeofences
                ?.map { geofence ->
                    geofence.requestId
                }?.toTypedArray() ?: emptyArray()

            // The raw transition type is passed through; filtering to enter or exit happens in the
            // worker.
            GeofenceTransitionWorker.enqueue(context, transitionType, triggeredGeofenceIds)

        }

    }
}
