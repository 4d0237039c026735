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
     * Removes a completed transition from the geofence repository.
     */
    fun recordCompleted(completedTransition: CompletedTransition): Completable {
        // The repository call runs inside the lambda, so nothing is removed if the result is never
        // subscribed.
        return Completable.fromAction {
            geofenceRepository.removeCompletedTransition(completedTransition)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Removes an enter transition from the geofence repository.
     */
    fun recordEnter(enterTransition: TransitionEvent): Completable {
        return Completable.fromAction {
            geofenceRepository.removeTransitionEvent(enterTransition)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

}
