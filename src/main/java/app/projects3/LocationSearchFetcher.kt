package app.projects3

import an.w_2
import app.datetime.Optional
import app.datetime.toOptional
import com.obvedex.projects.infrastructure.data.model.location.LocationSearch
import platform.LocationService

/**
 * Wraps the blocking location lookup in a single.
 */
class LocationSearchFetcher(private val service: LocationService) {

    /**
     * A missing result becomes an empty Optional instead of a null emission.
     */
    fun searchLocation(lat: Double, lng: Double): w_2<Optional<LocationSearch>> =
        w_2.o { service.getLocationDetails(lat, lng).toOptional() }
            .y(ao.a_2.c())

}
