/*
 * Describes one address with a required type and eight optional text fields that default to null,
 * so JSON may omit them; it is Serializable and gets a generated Moshi adapter.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Address constructor(
    @Json(name = "addressType") val addressType: String,
    @Json(name = "addressLine1") val addressLine1: String? = null,
    @Json(name = "addressLine2") val addressLine2: String? = null,
    @Json(name = "addressLine3") val addressLine3: String? = null,
    @Json(name = "addressLine4") val addressLine4: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "region") val region: String? = null,
    @Json(name = "postalCode") val postalCode: String? = null,
    @Json(name = "country") val country: String? = null
) : Serializable {
    /**
     * An empty companion object, available as a receiver for extension functions.
     */
    companion object
}
