/*
 * Looks up location details for a latitude and longitude on the IO scheduler, calling the service
 * only when subscribed and wrapping its result with toOptional.
 */
package app.projects3

import io.reactivex.Single
import app.datetime.Optional
import app.datetime.toOptional
import com.obvedex.projects.infrastructure.data.model.location.LocationSearch
import platform.LocationService

class LocationSearchFetcher(private val service: LocationService) {

    fun searchLocation(lat: Double, lng: Double): Single<Optional<LocationSearch>> =
        Single.fromCallable { service.getLocationDetails(lat, lng).toOptional() }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

}
