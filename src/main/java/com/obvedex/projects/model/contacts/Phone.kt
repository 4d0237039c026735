/*
 * Holds one phone entry read from JSON and passable as an Android Parcelable; type and number are
 * required, while area and country codes may be null.
 */
package com.obvedex.projects.model.contacts

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Phone(
    @Json(name = "phoneType") val phoneType: String,
    @Json(name = "phoneNumber") val phoneNumber: String,
    @Json(name = "phoneAreaCode") val areaCode: String?,
    @Json(name = "phoneCountryCode") val countryCode: String?
) : Parcelable
