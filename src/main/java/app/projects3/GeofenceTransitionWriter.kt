package app.projects3

import io.reactivex.Completable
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
    fun recordCompleted(completedTransition: CompletedTransition): Completable {
        // The repository call runs inside the lambda, so nothing is stored if the result is never
        // subscribed.
        return Completable.fromAction {
            geofenceRepository.addCompletedTransition(completedTransition)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Stores an enter transition in the geofence repository.
     */
    fun recordEnter(enterTransition: TransitionEvent): Completable {
        return Completable.fromAction {
            geofenceRepository.addTransitionEvent(enterTransition)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

}
