/*
 * Stand-in for the Google Places SDK client and its requests (see api/Places.kt). The client finds
 * places with the platform Geocoder and remembers each prediction's address, so that a prediction
 * can be fetched as a place.
 */
package com.google.android.libraries.places.api.net

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class FindAutocompletePredictionsRequest private constructor(
    val query: String,
    val country: String?,
    val sessionToken: AutocompleteSessionToken?,
) {
    class Builder internal constructor() {
        private var query: String = ""
        private var country: String? = null
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query ?: "" }
        fun setCountry(country: String?) = apply { this.country = country }
        fun setSessionToken(sessionToken: AutocompleteSessionToken?) = apply { this.sessionToken = sessionToken }
        fun build() = FindAutocompletePredictionsRequest(query, country, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>) = FetchPlaceRequest(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

class PlacesClient internal constructor(context: Context) {
    private val geocoder = Geocoder(context, Locale.getDefault())
    private val foundAddresses = ConcurrentHashMap<String, Address>()

    @Suppress("DEPRECATION")
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        try {
            // Geocoder runs on the calling thread, so the task is already complete, and the
            // session token is ignored; the Places SDK answers asynchronously.
            val addresses = geocoder.getFromLocationName(request.query, MAX_RESULTS).orEmpty()
                .filter { request.country == null || it.countryCode == null || it.countryCode == request.country }
            val predictions = addresses.map { address ->
                val placeId = "${address.latitude},${address.longitude}"
                foundAddresses[placeId] = address
                AutocompletePrediction(placeId, address.primaryText(), address.addressText())
            }
            Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val address = foundAddresses[request.placeId]
            ?: return Tasks.forException(IllegalArgumentException("Unknown place ${request.placeId}"))
        // placeFields is ignored: all four fields are filled, whereas the Places SDK fills only
        // the fields requested.
        val place = Place(
            id = request.placeId,
            name = address.featureName,
            address = address.addressText(),
            latLng = if (address.hasLatitude() && address.hasLongitude()) LatLng(address.latitude, address.longitude) else null,
        )
        return Tasks.forResult(FetchPlaceResponse(place))
    }

    private fun Address.primaryText(): String = featureName ?: getAddressLine(0) ?: ""

    private fun Address.addressText(): String =
        (0..maxAddressLineIndex).mapNotNull { getAddressLine(it) }.joinToString(", ")

    private companion object {
        const val MAX_RESULTS = 8
    }
}
