/*
 * Parcelable postal address with a required type, up to four lines, and a city, region, postal
 * code and country. Everything except the type is optional and defaults to null. Its JSON keys
 * match the property names, and its adapter relies on these defaults.
 */
package com.obvedex.projects.model.contacts

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Address(
    @Json(name = "addressType") val addressType: String,
    @Json(name = "addressLine1") val addressLine1: String? = null,
    @Json(name = "addressLine2") val addressLine2: String? = null,
    @Json(name = "addressLine3") val addressLine3: String? = null,
    @Json(name = "addressLine4") val addressLine4: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "region") val region: String? = null,
    @Json(name = "postalCode") val postalCode: String? = null,
    @Json(name = "country") val country: String? = null
) : Parcelable
