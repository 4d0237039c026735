/*
 * Deletes a geofence by location id as a Completable; the deletion runs only when subscribed, on
 * the io scheduler.
 */
package app.projects3

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.projects.repo.GeofenceRepositoryImpl

class RemoveGeofenceUseCase (
    private val geofenceRepository: GeofenceRepositoryImpl,
) {
    fun removeGeofence(locationId: String): Completable = Completable.fromAction { geofenceRepository.deleteGeofence(locationId) }.subscribeOn(Schedulers.io())
}
