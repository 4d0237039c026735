/*
 * Contact data with a required name and an optional e-mail, first name and last name, mapped to
 * lowercase JSON keys.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddContactRequest(
    @Json(name = "name")
    val name: String,
    @Json(name = "emailaddress")
    val emailAddress: String?,
    @Json(name = "firstname")
    val firstName: String?,
    @Json(name = "lastname")
    val lastName: String?
)
