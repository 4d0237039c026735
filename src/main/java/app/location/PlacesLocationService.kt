/*
 * Turns place IDs, map coordinates and typed search text into the app's location models, using the
 * Google Places client and the Android Geocoder. The constructor sets up the Places SDK once per
 * process, then creates one client and one geocoder that every method shares. Autocomplete first
 * reverse-geocodes the request's coordinates to pick a country filter, then sends the query;
 * searchPlaces fetches one place by ID. Both report their result asynchronously through the
 * onSuccess or onFail callbacks. getLocationDetails instead reverse-geocodes synchronously and
 * builds a readable address from the Geocoder's components.
 */
package app.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import app.ui.binding.getGoogleMapsApiKey
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.obvedex.projects.infrastructure.data.model.location.LocationPrediction
import com.obvedex.projects.infrastructure.data.model.location.LocationSearch
import com.obvedex.projects.infrastructure.data.model.location.PlacesRequest
import java.io.IOException
import java.util.Locale
import platform.LocationService

internal class PlacesLocationService(context: Context) : LocationService {

    private val client: PlacesClient
    private val geocoder: Geocoder

    init {
        // Places.initialize runs only the first time, and a missing API key throws
        // IllegalStateException, so the service cannot be built without one.
        if (!Places.isInitialized()) {
            val apiKey = context.getGoogleMapsApiKey() ?: throw IllegalStateException(
                "Missing required `com.google.android.geo.API_KEY` meta-data"
            )
            Places.initialize(context, apiKey)
        }
        client = Places.createClient(context)
        geocoder = Geocoder(context, Locale.getDefault())
    }

    private fun buildPredictionRequest(request: PlacesRequest): FindAutocompletePredictionsRequest {
        // Each prediction request gets a fresh session token, so separate calls never share an
        // autocomplete session.
        val sessionToken = AutocompleteSessionToken.newInstance()
        val builder = FindAutocompletePredictionsRequest.builder()
        // The result is a list of addresses, not a code. An IOException gives an empty list, so
        // the query still goes out, just without a country filter.
        val localeCountryCode = try {
            geocoder.getFromLocation(request.lat, request.long, 1).orEmpty()
        } catch (e: IOException) {
            emptyList<Address>()
        }
        // Only the countryCode of the first address is used to restrict predictions.
        if (localeCountryCode.isNotEmpty()) builder.setCountry(localeCountryCode[0].countryCode)

        return builder
            .setSessionToken(sessionToken)
            .setQuery(request.query)
            .build()
    }

    /**
     * Calculate the distance (in meters) between two locations
     * @see `android.location.Location.distanceBetween()`
     */
    private fun distanceMeters(from: LatLng, other: LatLng): Float = Location("").apply {
        // Only latitude and longitude are set on the temporary Location objects; distanceTo
        // returns meters as a Float.
        latitude = from.latitude
        longitude = from.longitude
    }.distanceTo(Location("").apply {
        latitude = other.latitude
        longitude = other.longitude
    })

    private fun Place.toLocationSearch(): LocationSearch? {
        val latLng = latLng
        val address = address
        // Returns null when the place has no coordinates or no address; searchPlaces turns that
        // into onFail.
        if (latLng == null || address == null) return null

        // The display name is the text before the first comma, e.g. "12 High St, Springfield"
        // becomes "12 High St"; an address without a comma is kept whole.
        val location = address.substringBefore(",")

        val businessName = name ?: ""
        return LocationSearch(
            displayName = location,
            premises = businessName,
            address = address,
            lat = latLng.latitude,
            long = latLng.longitude
        )
    }

    override fun searchPlaces(
        placeId: String,
        onSuccess: (LocationSearch) -> Unit,
        onFail: (Exception) -> Unit
    ) {
        // Only these four fields are requested; toLocationSearch reads LAT_LNG, ADDRESS and NAME.
        val placeFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val placeRequest = FetchPlaceRequest.newInstance(placeId, placeFields)

        // Exactly one of onSuccess or onFail is called for each fetch.
        client.fetchPlace(placeRequest)
            .addOnSuccessListener { result ->
                result.place.toLocationSearch()?.let { onSuccess(it) }
                    ?: onFail(NullPointerException("Location is null"))
            }
            .addOnFailureListener {
                onFail(it)
            }
    }

    /** Compose a human-readable address from address components */
    private fun Address.getFormattedAddress(): String = buildString {
        // Concatenates the address components into a string
        if (!featureName.isNullOrEmpty() &&
            featureName != premises &&
            featureName != subThoroughfare &&
            featureName != thoroughfare
        ) {
            // featureName is skipped when it repeats the premises or street parts. For featureName
            // "12", subThoroughfare "12" and thoroughfare "High St", the result is just "12 High
            // St".
            append(featureName)
        }

        if (!premises.isNullOrEmpty() &&
            premises != subThoroughfare &&
            premises != thoroughfare
        ) {
            // A separator is added only when something was already appended, so the result never
            // starts with ", ".
            if (this.isNotEmpty()) append(", ")
            // Building number (ie: Premise in the API)
            append(premises)
        }

        if (!subThoroughfare.isNullOrEmpty()) {
            if (this.isNotEmpty()) append(", ")
            // Street number & name (ie: Number and thoroughfare in the API)
            append("$subThoroughfare $thoroughfare")
        } else if (!thoroughfare.isNullOrEmpty()) {
            if (this.isNotEmpty()) append(", ")
            // Couldn't find the street number elsewhere
            append(thoroughfare)
        }
    }

    @Throws(IOException::class)
    override fun getLocationDetails(lat: Double, long: Double): LocationSearch? {
        // Geocoder errors propagate as IOException; a null or empty result list returns null.
        val localeAddressList = geocoder.getFromLocation(lat, long, 1) ?: return null
        if (localeAddressList.isNullOrEmpty()) return null

        // The loop returns on its first element, so only the first address is ever used.
        for (address: Address in localeAddressList) {
            val addressString = address.getFormattedAddress()
            // The Geocoder's first full address line is preferred; the locally formatted string is
            // used only when that line is missing.
            val fullAddress = address.getAddressLine(0) ?: addressString
            val businessName = address.premises ?: ""
            return LocationSearch(
                displayName = addressString,
                premises = businessName,
                address = fullAddress,
                lat = lat,
                long = long
            )
        }
        return null
    }

    override fun isWithinRadius(
        lat: Double,
        long: Double,
        otherLat: Double,
        otherLng: Double
    ): Boolean {
        val latLng = LatLng(lat, long)
        val otherLatLng = LatLng(otherLat, otherLng)

        val distanceMeters = distanceMeters(latLng, otherLatLng)
        // The check is strict: 9.9 m counts as within the radius, 10 m does not.
        return distanceMeters < 10 // meters
    }

    override fun getPlacePredictions(
        request: PlacesRequest,
        onSuccess: (List<LocationPrediction>) -> Unit,
        onFail: (Exception) -> Unit,
    ) {
        val placeFields = buildPredictionRequest(request)

        // Each prediction becomes a LocationPrediction; passing null to getPrimaryText and
        // getSecondaryText returns the text without styling spans.
        client.findAutocompletePredictions(placeFields)
            .addOnSuccessListener { result ->
                onSuccess(
                    result.autocompletePredictions
                        .map { prediction ->
                            LocationPrediction(
                                placeId = prediction.placeId,
                                primaryText = prediction.getPrimaryText(null).toString(),
                                secondaryText = prediction.getSecondaryText(null).toString()
                            )
                        }
                )
            }
            .addOnFailureListener { result ->
                onFail(result)
            }
    }

    companion object {
        const val SEARCH_LIMIT = 8
    }
}
