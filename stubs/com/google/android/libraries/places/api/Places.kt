/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which the registry
 * serves only in a version that this build cannot load. It answers the app's calls with the
 * platform Geocoder: autocomplete looks the query up by name, and a place is fetched from the
 * address that its prediction found. Only the members that the app calls are here.
 */
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        // Kept only for isInitialized; unlike the Places SDK, no request here ever sends this key.
        this.apiKey = apiKey
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first" }
        return PlacesClient(context.applicationContext)
    }
}
