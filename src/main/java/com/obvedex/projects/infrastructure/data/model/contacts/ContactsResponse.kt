/*
 * Wraps the contact list found under the JSON key items; the list may be null.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactsResponse(
    @Json(name = "items")
    val items: List<Contact>?
)
