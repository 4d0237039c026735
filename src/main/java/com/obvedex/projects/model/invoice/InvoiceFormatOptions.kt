/*
 * Holds two required JSON settings for invoice line items, and parsing fails if either is missing
 * or null.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceFormatOptions(
    @Json(name = "lineItemGroupType") val lineItemGroupType: String,
    @Json(name = "lineItemDescriptionAttributes") val lineItemDescriptionAttributes: List<String>
)
