/*
 * Wraps the items list of a credit-note response; the list itself may be null.
 */
package com.obvedex.projects.model.creditnotes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditNotesResponse(
  @Json(name = "items") val items: List<CreditNote>?
)
