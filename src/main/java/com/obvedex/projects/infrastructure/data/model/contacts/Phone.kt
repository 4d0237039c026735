/*
 * Describes one phone entry. Type and number are required, while the area and country codes are
 * optional and travel under JSON keys prefixed with phone.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Phone(
    @Json(name = "phoneType")
    val phoneType: String,
    @Json(name = "phoneNumber")
    val phoneNumber: String,
    @Json(name = "phoneAreaCode")
    val areaCode: String?,
    @Json(name = "phoneCountryCode")
    val countryCode: String?
) : Serializable {
    companion object
}
