/*
 * Loads one geofence by id and isUsed flag on the IO scheduler; a null repository result becomes a
 * NoSuchElementException carrying the id, so the Single errors instead of emitting.
 */
package app.projects3

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.GeofenceRepositoryImpl
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams

class GeofenceUseCase(
    private val repository: GeofenceRepositoryImpl,
) {

    fun getGeofence(locationId: String, isUsed: Boolean): Single<GeoFenceParams> {
        return Single.fromCallable {
            repository.getGeofenceById(locationId = locationId, isUsed = isUsed) ?: throw NoSuchElementException(locationId)
        }.subscribeOn(Schedulers.io())
    }
}
