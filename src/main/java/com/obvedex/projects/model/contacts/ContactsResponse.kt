/*
 * Wraps a list of contacts whose items array may be absent or null.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactsResponse(
    @Json(name = "items") val items: List<Contact>?
)
