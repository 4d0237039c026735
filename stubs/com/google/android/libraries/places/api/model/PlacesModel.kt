/*
 * Stand-in for the Google Places SDK model classes (see api/Places.kt): the members the app calls.
 */
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString(): String = id

    companion object {
        @JvmStatic
        fun newInstance(): AutocompleteSessionToken = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

class Place(
    val id: String?,
    val name: String?,
    val address: String?,
    val latLng: LatLng?,
) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}

class AutocompletePrediction(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
) {
    /** The style is not applied: the text comes back plain. */
    fun getPrimaryText(characterStyle: CharacterStyle?): SpannableString = SpannableString(primaryText)

    /**
     * The style is ignored here too, while the Places SDK applies it to the parts that match the
     * query.
     */
    fun getSecondaryText(characterStyle: CharacterStyle?): SpannableString = SpannableString(secondaryText)
}
