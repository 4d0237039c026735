package com.obvedex.projects.presentation.infrastructure.data

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import app.di.WorkerFactory
import org.threeten.bp.LocalDateTime
import app.projects.repo.GeofenceRepositoryImpl as GeofenceRepository

/**
 *
 *  GeofenceTransitionWorker
 *
 *  The worker responsible for processing the transition event either [GEOFENCE_TRANSITION_ENTER] or [GEOFENCE_TRANSITION_EXIT].
 *  The implementation of this worker is responsible for publishing the [TransitionEvent] to the [GeofenceRepository].
 *
 *  @constructor This worker is created by its [Factory].
 *  @see [Worker]
 *
 */
class GeofenceTransitionWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val geofenceRepository: GeofenceRepository
) : Worker(appContext, workerParams) {

    /**
     * Processes the transition passed within the input data; only the [GEOFENCE_TRANSITION_ENTER] and
     * [GEOFENCE_TRANSITION_EXIT] values are handled.
     *
     */
    override fun doWork(): Result {

        return processTransitions()

    }

    /**
     * Creates a [TransitionEvent] for each triggered geofence of an enter or exit transition.
     * This worker is enqueued by the [GeofenceTransitionReceiver].
     *
     */
    private fun processTransitions(): Result {

        // A missing transition value defaults to enter, so malformed input is processed as an
        // entry rather than dropped.
        val transition = inputData.getInt(GEOFENCE_TRANSITION_KEY, GEOFENCE_TRANSITION_ENTER)

        if (transition == GEOFENCE_TRANSITION_ENTER || transition == GEOFENCE_TRANSITION_EXIT) {

            // One timestamp is taken for the whole batch, so every geofence triggered by the same
            // event shares the same transition time.
            val transitionTime = LocalDateTime.now().toString()

            // A missing array means no events are created, but the work still succeeds.
            val triggeredGeofencesPayload = inputData.getStringArray(GEOFENCES_TRIGGERED_KEY)

            // creates a new transition for each geofence that was triggered
            triggeredGeofencesPayload?.forEach {

                val transitionEvent = TransitionEvent(geofenceId = it, transition, transitionTime)
                handleTransition(transitionEvent)

            }

        }

        return Result.success()
    }

    /**
     * Matches the event against a stored enter event of the same geofence; an exit with a stored
     * enter event produces a [CompletedTransition].
     */
    private fun handleTransition(transitionEvent: TransitionEvent) {

        // Only the first stored enter event for the geofence is used; any further duplicates are
        // ignored.
        val entryTransitionEvent = geofenceRepository.getTransitionEvents()
            .toList()
            .firstOrNull { it.geofenceId == transitionEvent.geofenceId && it.transition == GEOFENCE_TRANSITION_ENTER }

        when (transitionEvent.transition) {

            GEOFENCE_TRANSITION_ENTER -> {

                // On enter, the event is stored only when no enter event for this geofence is
                // stored yet.
                if (entryTransitionEvent == null) {
                    geofenceRepository.addTransitionEvent(transitionEvent)
                }

            }
            GEOFENCE_TRANSITION_EXIT -> {

                // An exit without a stored enter event is dropped and produces no completed
                // transition.
                if (entryTransitionEvent != null) {

                    // The stored enter event, not the incoming exit, is removed before the pair
                    // is recorded.
                    geofenceRepository.removeTransitionEvent(entryTransitionEvent)

                    val completedTransition =
                        CompletedTransition(entryTransitionEvent, transitionEvent)

                    // The completed transition pairs the stored enter event with the incoming
                    // exit; both share the geofence id by the match above.
                    geofenceRepository.addCompletedTransition(completedTransition)

                }

            }

        }

    }


    /**
     * Contains the necessary methods to enqueue the worker based on the transition.
     */

    companion object {

        private const val GEOFENCE_TRANSITION_KEY = "GeofenceTransition"
        private const val GEOFENCES_TRIGGERED_KEY = "GeofenceTriggered"

        fun enqueue(
            context: Context,
            geofenceTransition: Int,
            triggeredGeofences: Array<String>
        ) {

            // Data has a total size limit, so a very large set of triggered ids could fail to
            // build here.
            val workData = Data.Builder()
                .putInt(GEOFENCE_TRANSITION_KEY, geofenceTransition)
                .putStringArray(GEOFENCES_TRIGGERED_KEY, arrayOf<String?>(*triggeredGeofences))
                .build()

            val workRequester =
                OneTimeWorkRequestBuilder<GeofenceTransitionWorker>()
                    .setInputData(workData)
                    .build()

            WorkManager.getInstance(context)
                .enqueue(workRequester)

        }

    }

    /**
     * Factory
     *
     * Responsible for producing the [GeofenceTransitionWorker].
     *
     * @param geofenceRepository - The [GeofenceRepository] passed to the created worker
     *
     */
    class Factory(private val geofenceRepository: GeofenceRepository) :
        WorkerFactory {
        /**
         * The repository is injected through the factory because WorkManager's default
         * construction passes only context and parameters.
         */
        override fun createWorker(appContext: Context, params: WorkerParameters): Worker {
            return GeofenceTransitionWorker(appContext, params, geofenceRepository)
        }
    }

}
