/*
 * Reads stored geofences on the IO scheduler, either the whole list or one entry picked by id; a
 * missing id fails the Single with NoSuchElementException from first.
 */
package app.projects3

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.GeofenceRepositoryImpl
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams

class GeofenceListUseCase(private val repository: GeofenceRepositoryImpl) {

    fun getAllGeofences(): Single<List<GeoFenceParams>> = Single.fromCallable {
        repository.getGeoFences()
    }.subscribeOn(Schedulers.io())

    fun getGeofenceById(locationId: String): Single<GeoFenceParams> = Single.fromCallable {
        repository.getGeoFences().first { it.id == locationId }
    }.subscribeOn(Schedulers.io())
}
