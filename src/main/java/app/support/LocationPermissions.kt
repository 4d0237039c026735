/*
 * Wraps the shared checks in support and builds the permission request and its analytics result.
 * requestLocationPermissions picks the permissions by Android version and by what is already
 * granted. resolveLocationPermission reports the answer together with each permission's outcome.
 */
package app.support

import analytics.AnalyticsEvent
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment

/** Location permission helpers of the location screens. */

fun Context.isPermissionGranted(permission: String): Boolean = support.isPermissionGranted(this, permission)

fun hasAllLocationPermissions(context: Context): Boolean = support.hasAllLocationPermissions(context)

/** Asks for the permissions that [hasAllLocationPermissions] checks; the answer comes to the fragment.
 *  On Android 11 and later background location is asked alone, once foreground location is granted. */
fun requestLocationPermissions(fragment: Fragment, requestCode: Int) {
    val permissions = mutableListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val context = fragment.requireContext()
        // While fine or coarse is still missing, only that pair is asked. Background location
        // needs a later call, made after both are granted.
        if (permissions.all { context.isPermissionGranted(it) }) {
            permissions.clear()
            permissions += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // On Q all three permissions go in one request, and below Q only fine and coarse are
        // asked.
        permissions += Manifest.permission.ACCESS_BACKGROUND_LOCATION
    }
    fragment.requestPermissions(permissions.toTypedArray(), requestCode)
}

/** The analytics event for the user's answer to a location permission request. */
fun resolveLocationPermission(permissions: Array<out String>, grantResults: IntArray): AnalyticsEvent {
    // Empty results count as denied. For example, fine granted and coarse denied gives the denied
    // event with fine mapped to "true" and coarse to "false".
    val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    val results = permissions.zip(grantResults.toList())
        .associate { (permission, result) -> permission to (result == PackageManager.PERMISSION_GRANTED).toString() }
    return AnalyticsEvent(if (granted) "location-permission-granted" else "location-permission-denied", results)
}
