/*
 * Models a contact with a required contactId, name and status, optional text fields, and nullable
 * lists of Phone and Address; it is Serializable and gets a generated Moshi adapter.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Contact constructor(
    @Json(name = "contactId") val contactId: String,
    @Json(name = "name") val name: String,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "emailAddress") val emailAddress: String?,
    @Json(name = "defaultCurrency") val defaultCurrency: String?,
    @Json(name = "taxType") val taxType: String?,
    @Json(name = "status") val status: String,
    @Json(name = "avatarColour") val avatarColour: String?,
    @Json(name = "phones") val phones: List<Phone>?,
    @Json(name = "addresses") val addresses: List<Address>?
) : Serializable {
    /**
     * An empty companion object that extension functions can attach to.
     */
    companion object
}
