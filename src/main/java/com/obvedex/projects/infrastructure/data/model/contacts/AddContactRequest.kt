/*
 * Holds a contact's required name plus optional email, first and last name, serialized under
 * lowercase JSON keys by a generated Moshi adapter.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddContactRequest constructor(
    @Json(name = "name") val name: String,
    @Json(name = "emailaddress") val emailAddress: String?,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?
)
