package app.projects3

import an.b_2
import app.projects.repo.GeoFenceRepository
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent

/**
 * Write side of the geofence repository; each write is deferred until the returned completable is
 * subscribed.
 */
class GeofenceTransitionWriter(
    private val geofenceRepository: GeoFenceRepository
) {

    /**
     * Stores a completed transition in the geofence repository.
     */
    fun recordCompleted(completedTransition: CompletedTransition): b_2 {
        // The repository call runs inside the lambda, so nothing is stored if the result is never
        // subscribed.
        return b_2.q {
            geofenceRepository.addCompletedTransition(completedTransition)
        }.z(ao.a_2.c())
    }

    /**
     * Stores an enter transition in the geofence repository.
     */
    fun recordEnter(enterTransition: TransitionEvent): b_2 {
        return b_2.q {
            geofenceRepository.addTransitionEvent(enterTransition)
        }.z(ao.a_2.c())
    }

}
