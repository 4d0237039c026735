/*
 * Holds the non-null list of invoices found under the JSON key "items".
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoicesResponse(
  @Json(name = "items") val items: List<Invoice>
)
