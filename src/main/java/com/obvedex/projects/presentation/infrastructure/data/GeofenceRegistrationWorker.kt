package com.obvedex.projects.presentation.infrastructure.data

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.WorkerFactory
import app.projects.repo.GeofenceRepositoryImpl as GeofenceRepository
import support.addGeofences
import support.buildGeofence
import support.hasAllLocationPermissions
import support.removeGeofence

/**
 *
 * GeofenceRegistrationWorker
 *
 * This worker handles registration and deregistration of geofences provided by the [GeofenceRepository].
 * Registering all geofences builds a geofence for every used entry of the repository and registers them together.
 * Registration of a single geofence and deregistration occur via a geofenceId passed via the [Data] object.
 *
 * @constructor - This worker is created by its [Factory].
 * @see [Worker]
 * @param appContext - The application context
 * @param workerParams - The parameters required by a [Worker]
 * @param geofenceRepository - The [GeofenceRepository] implementation
 *
 */
class GeofenceRegistrationWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val geofenceRepository: GeofenceRepository
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {

        // Without all location permissions the worker does nothing at all, neither registering nor
        // deregistering.
        val permissionsGranted = hasAllLocationPermissions(appContext)

        if (permissionsGranted) {
            // REGISTER_ALL_KEY is checked first, so a request carrying it ignores any deregister
            // flag or geofence id that is also present.
            if (inputData.getBoolean(REGISTER_ALL_KEY, false)) {
                registerAllGeofences()
            } else if (inputData.getBoolean(DEREGISTER_KEY, false)) {
                deregisterGeofence(inputData.getString(GEOFENCE_ID_KEY))
            } else {
                // Any input without either flag is treated as a single registration; a missing id
                // makes this a no-op.
                registerGeofence(inputData.getString(GEOFENCE_ID_KEY))
            }
        }

        // Success is returned even when permissions are missing or the id is unknown, so
        // WorkManager never retries; a later request has to be enqueued to register once
        // permissions are granted.
        return Result.success()
    }

    private fun registerAllGeofences() {

        // Only entries marked as used are built, so unused entries stay unregistered after a full
        // reset.
        val geofences = geofenceRepository.getGeoFences()
            .filter { it.isUsed }
            .map { buildGeofence(it) }
            .toList()

        // An empty list is skipped, so addGeofences is never called with no geofences.
        if (geofences.isNotEmpty()) {
            addGeofences(geofences, appContext)
        }

    }

    private fun registerGeofence(geofenceId: String?) {

        geofenceId?.let {

            // The id must match an entry in the repository; an unknown id registers nothing.
            val geofence = geofenceRepository.getGeoFences()
                .firstOrNull { it.id == geofenceId }

            geofence?.let {
                // A single geofence is registered regardless of its isUsed flag, unlike
                // registerAllGeofences.
                addGeofences(listOf(buildGeofence(it)), appContext)
            }

        }
    }

    private fun deregisterGeofence(geofenceId: String?) {

        // The id is removed as given: a deleted location's geofence has already left the repository.
        geofenceId?.let {
            removeGeofence(appContext, geofenceId)
        }

    }

    /**
     * Contains the necessary methods to enqueue the worker based on the specified operation requests.
     */
    companion object {

        /**
         * These keys are shared between the enqueue helpers and doWork; renaming one side alone
         * silently turns every request into a single registration.
         */
        private const val GEOFENCE_ID_KEY = "geofence-id-key"
        private const val DEREGISTER_KEY = "deregister-key"
        private const val REGISTER_ALL_KEY = "register-all-key"

        fun enqueueRegisterAll(context: Context) {

            val workRequester =
                OneTimeWorkRequestBuilder<GeofenceRegistrationWorker>()
                    .setInputData(
                        Data.Builder()
                            .putBoolean(REGISTER_ALL_KEY, true)
                            .build()
                    )
                    .build()

            WorkManager.getInstance(context).enqueue(workRequester)
        }

        fun enqueueRegister(context: Context, geofenceId: String) {

            val workRequester =
                OneTimeWorkRequestBuilder<GeofenceRegistrationWorker>()
                    .setInputData(
                        Data.Builder()
                            .putString(GEOFENCE_ID_KEY, geofenceId)
                            .build()
                    )
                    .build()

            WorkManager.getInstance(context).enqueue(workRequester)
        }

        fun enqueueDeregister(context: Context, geofenceId: String) {

            val workRequester =
                OneTimeWorkRequestBuilder<GeofenceRegistrationWorker>()
                    .setInputData(
                        Data.Builder()
                            .putBoolean(DEREGISTER_KEY, true)
                            .putString(GEOFENCE_ID_KEY, geofenceId)
                            .build()
                    )
                    .build()

            WorkManager.getInstance(context).enqueue(workRequester)
        }

    }

    /**
     * Factory
     *
     * Responsible for producing the [GeofenceRegistrationWorker].
     *
     * @param geofenceRepository - The [GeofenceRepository] passed to the created worker
     *
     */
    class Factory(private val geofenceRepository: GeofenceRepository) :
        WorkerFactory {
        override fun createWorker(appContext: Context, params: WorkerParameters): Worker {
            return GeofenceRegistrationWorker(appContext, params, geofenceRepository)
        }
    }

}
