/*
 * Holds the invoices that a JSON response carries under "items".
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoicesResponse(
    @Json(name = "items")
    val items: List<Invoice>)
