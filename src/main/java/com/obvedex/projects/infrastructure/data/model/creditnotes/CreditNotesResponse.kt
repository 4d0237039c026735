/*
 * Wraps the list of credit notes found under the items key, which may be null.
 */
package com.obvedex.projects.infrastructure.data.model.creditnotes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditNotesResponse(
    @Json(name = "items")
    val items: List<CreditNote>?
)
