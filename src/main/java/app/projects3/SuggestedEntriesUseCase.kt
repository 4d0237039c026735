/*
 * Builds suggested time entries from ongoing and completed geofence transitions, filtered by date,
 * project or location. Each query reads the repository lazily in fromCallable and maps transitions
 * through entryFor, dropping those whose geofence is unknown. Ongoing entries come before
 * completed ones, and every returned Flowable emits one list and completes.
 */
package app.projects3

import io.reactivex.Flowable
import app.model.SuggestedTimeEntry
import app.projects.repo.GeoFenceRepository
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class SuggestedEntriesUseCase(
    private val geofenceRepository: GeoFenceRepository
) {
    /**
     * The when over the sealed Params is exhaustive, so a new Params subclass needs a branch here.
     */
    fun getSuggestedEntries(params: Params): Flowable<List<SuggestedTimeEntry>> {
        return when (params) {
            is Params.byDate -> entriesForDate(params.selectedDate)
            is Params.byProjectId -> entriesForProject(params.projectId)
            is Params.byLocationId -> entriesForLocation(params.locationId)
        }
    }

    /**
     * Zip pairs the single list from each source into one concatenated list; both reads run in
     * turn on the IO thread.
     */
    private fun entriesForDate(selectedDate: LocalDate): Flowable<List<SuggestedTimeEntry>> =
        transitionEventsForDate(selectedDate)
            .zipWith(completedTransitionsForDate(selectedDate)) { t1, t2 -> t1 + t2 }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    private fun entriesForLocation(locationId: String): Flowable<List<SuggestedTimeEntry>> =
        Flowable
            .fromCallable {
                // Filtering by geofenceId before mapping skips geofence lookups for other
                // locations.
                val transitions = geofenceRepository
                    .getTransitionEvents()
                    .filter { it.geofenceId == locationId }
                    .mapNotNull { entryFor(it.geofenceId, null, it) }

                val completed = geofenceRepository
                    .getCompletedTransitions()
                    .filter { it.enter.geofenceId == locationId }
                    .mapNotNull { entryFor(it.enter.geofenceId, it, null) }

                transitions + completed
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    private fun entriesForProject(projectId: String): Flowable<List<SuggestedTimeEntry>> =
        transitionEventsForProject(projectId)
            .zipWith(completedTransitionsForProject(projectId)) { transitionEntries, completedEntries ->
                transitionEntries + completedEntries
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * Unlike the date and location paths, this maps first and then filters on the matched
     * geofence's projectId, so the project always comes from the geofence.
     */
    private fun completedTransitionsForProject(projectId: String): Flowable<List<SuggestedTimeEntry>> {
        return Flowable.fromCallable {
            geofenceRepository.getCompletedTransitions().mapNotNull {
                entryFor(
                    it.enter.geofenceId,
                    it,
                    null
                )
            }.filter { it.location.projectId == projectId }
        }
    }

    private fun completedTransitionsForDate(selectedDate: LocalDate): Flowable<List<SuggestedTimeEntry>> {
        return Flowable
            .fromCallable {
                // LocalDateTime.parse expects ISO local date-time text and throws otherwise, which
                // reaches subscribers as an error.
                geofenceRepository
                    .getCompletedTransitions()
                    .filter { LocalDateTime.parse(it.enter.timeStamp).toLocalDate() == selectedDate }
                    .mapNotNull { entryFor(it.enter.geofenceId, it, null) }
            }
    }


    private fun transitionEventsForProject(projectId: String): Flowable<List<SuggestedTimeEntry>> {
        return Flowable.fromCallable {
            // Mapping before filtering means every ongoing event costs a geofence lookup, even one
            // for another project.
            geofenceRepository.getTransitionEvents().mapNotNull {
                entryFor(
                    it.geofenceId,
                    null,
                    it
                )
            }.filter { it.location.projectId == projectId }
        }
    }

    private fun transitionEventsForDate(selectedDate: LocalDate): Flowable<List<SuggestedTimeEntry>> {
        return Flowable.fromCallable {
            // For example, with event A on the selected day and B on the next, only A is mapped;
            // if A's geofence is missing, the list is empty.
            geofenceRepository.getTransitionEvents()
                .filter { LocalDateTime.parse(it.timeStamp).toLocalDate() == selectedDate }
                .mapNotNull { entryFor(it.geofenceId, null, it) }
        }
    }

    /**
     * Every caller passes exactly one of completedTransition or ongoingTransition and leaves the
     * other null; the project id and name are copied from the geofence.
     */
    private fun entryFor(
        geofenceId: String,
        completedTransition: CompletedTransition?,
        ongoingTransition: TransitionEvent?
    ): SuggestedTimeEntry? {
        // Scans the whole geofence list on each call; null here makes mapNotNull drop the
        // transition.
        val geoFence = geofenceRepository.getGeoFences().find { it.id == geofenceId } ?: return null

        return SuggestedTimeEntry(
            location = geoFence,
            projectId = geoFence.projectId,
            projectName = geoFence.projectName,
            completedTransition = completedTransition,
            ongoingTransition = ongoingTransition
        )
    }

    sealed class Params {
        data class byDate(val selectedDate: LocalDate) : Params()

        data class byLocationId(val locationId: String) : Params()

        data class byProjectId(val projectId: String) : Params()
    }
}
