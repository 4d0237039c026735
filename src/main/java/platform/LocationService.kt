/*
 * Declares place search, reverse lookup by coordinates, radius checks and place predictions.
 * searchPlaces and getPlacePredictions report through success and error callbacks, while
 * getLocationDetails returns its result directly.
 */
package platform

import com.obvedex.projects.infrastructure.data.model.location.LocationPrediction
import com.obvedex.projects.infrastructure.data.model.location.LocationSearch
import com.obvedex.projects.infrastructure.data.model.location.PlacesRequest
import java.io.IOException

interface LocationService {

    fun searchPlaces(
        input: String,

        onSuccess: (LocationSearch) -> Unit,

        onError: (Exception) -> Unit
    )

    /**
     * The result is nullable and the call may throw IOException, so callers must handle both.
     */
    @Throws(IOException::class)
    fun getLocationDetails(
        lat: Double,
        lng: Double
    ): LocationSearch?

    fun isWithinRadius(
        lat: Double,
        longitude1: Double,
        lat1: Double,
        long1: Double
    ): Boolean

    /**
     * Takes a PlacesRequest instead of the raw input text that searchPlaces uses.
     */
    fun getPlacePredictions(
        request: PlacesRequest,

        onSuccess: (List<LocationPrediction>) -> Unit,

        onError: (Exception) -> Unit
    )
}
