/*
 * Checks the location permissions, builds circular fences from stored location parameters, and
 * adds or removes them through Play services. Adding and removing all use a broadcast
 * PendingIntent built the same way each time, so removing by that intent clears every fence added
 * with it. Failures are only logged through Timber.
 */
package support

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.presentation.infrastructure.data.GeofenceTransitionReceiver
import timber.log.Timber

/**
 * Registration of the project locations' geofences with the platform's geofencing client. Every
 * transition is delivered to [GeofenceTransitionReceiver].
 */

fun isPermissionGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/** Fine location, and from Android 10 background location too, as geofences need both. */
fun hasAllLocationPermissions(context: Context): Boolean =
    isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            isPermissionGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION))

/** A geofence around the location that never expires and reports entering and leaving it. */
fun buildGeofence(params: GeoFenceParams): Geofence =
    Geofence.Builder()
        .setRequestId(params.id)
        .setCircularRegion(params.latitude, params.longitude, params.radiusMetres.toFloat())
        .setExpirationDuration(Geofence.NEVER_EXPIRE)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
        .build()

/**
 * SuppressLint silences the lint permission check, and the early return checks at run time
 * instead; without the permissions nothing is added and nothing is logged.
 */
@SuppressLint("MissingPermission")
fun addGeofences(geofences: List<Geofence>, context: Context) {
    if (!hasAllLocationPermissions(context)) return
    // INITIAL_TRIGGER_ENTER makes a fence fire an enter event right away when the device is
    // already inside it as it is added.
    val request = GeofencingRequest.Builder()
        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        .addGeofences(geofences)
        .build()
    LocationServices.getGeofencingClient(context)
        .addGeofences(request, geofencePendingIntent(context))
        .addOnFailureListener { Timber.e(it, "Adding %d geofences failed", geofences.size) }
}

/**
 * Removes one fence by the request id that buildGeofence set, which is the location's id.
 */
fun removeGeofence(context: Context, geofenceId: String) {
    LocationServices.getGeofencingClient(context)
        .removeGeofences(listOf(geofenceId))
        .addOnFailureListener { Timber.e(it, "Removing geofence %s failed", geofenceId) }
}

/** Removes every geofence that the app registered, as at the end of a session. */
fun removeAllGeofences(context: Context) {
    LocationServices.getGeofencingClient(context)
        .removeGeofences(geofencePendingIntent(context))
        .addOnFailureListener { Timber.e(it, "Removing all geofences failed") }
}

/**
 * Request code 0 and the same explicit intent give an equal PendingIntent on every call, so
 * FLAG_UPDATE_CURRENT reuses it. It must be mutable because the location service adds the
 * transition details to it when it fires.
 */
private fun geofencePendingIntent(context: Context): PendingIntent =
    PendingIntent.getBroadcast(
        context,
        0,
        Intent(context, GeofenceTransitionReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
