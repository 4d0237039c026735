package com.obvedex.projects.presentation.infrastructure.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

/**
 *
 *  GeofenceResetBroadcastReceiver
 *
 *  Implementation of a [BroadcastReceiver] that listens to the system events below:
 *  - [Intent.ACTION_BOOT_COMPLETED]
 *  - [Intent.ACTION_MY_PACKAGE_REPLACED]
 *  - [Intent.ACTION_PACKAGE_DATA_CLEARED]
 *  - [LocationManager.PROVIDERS_CHANGED_ACTION]  => only when both the GPS and the network provider are enabled.
 *
 *  Responsible for performing a request to register all geofences when a receiving system event occurs.
 *
 */
class GeofenceResetBroadcastReceiver : BroadcastReceiver() {

    /** @inheritDoc **/
    override fun onReceive(context: Context?, intent: Intent?) {

        // Nothing can be enqueued without a context, so the broadcast is dropped.
        if (context == null) return
        // A null intent or an unlisted action falls through with no effect.
        when (intent?.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                reregisterGeofences(context)
            }
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                reregisterGeofences(context)
            }

            Intent.ACTION_PACKAGE_DATA_CLEARED -> {
                reregisterGeofences(context)
            }

            // Provider changes fire for both turning providers on and off; only the state where
            // GPS and network are both enabled triggers a reregistration.
            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                val locationManager =
                    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ) {
                    reregisterGeofences(context)
                }
            }

        }
    }

    /**
     * Reregisters all geofences to ensure that they are registered in the case that the device reboots or the status of the location
     * providers are changed.
     *
     * @param context
     *
     */
    private fun reregisterGeofences(context: Context) {
        // Work is handed to WorkManager instead of being done in onReceive, which must return
        // quickly.
        GeofenceRegistrationWorker.enqueueRegisterAll(context)
    }

}
