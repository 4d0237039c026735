/*
 * Holds invoice formatting choices: two group-type strings and a list of description attribute
 * names, all required when Moshi reads it.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceFormatOptions(
    @Json(name = "lineItemGroupType") val lineItemGroupType: String,
    @Json(name = "expenseLineItemGroupType") val expenseLineItemGroupType: String,
    @Json(name = "lineItemDescriptionAttributes") val lineItemDescriptionAttributes: List<String>
)
