/*
 * Holds one invoice line item read from or written to JSON, with each property bound to the key of
 * the same name. Only lineItemId and projectId are non-null; every other field, including the
 * amounts and quantity, may be null.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount

@JsonClass(generateAdapter = true)
data class InvoiceLineItem(
    @Json(name = "lineItemId") val lineItemId: String,
    @Json(name = "projectId") val projectId: String,
    @Json(name = "timeEntryIds") val timeEntryIds: List<String>?,
    @Json(name = "expenseId") val expenseId: String?,
    @Json(name = "fixedPriceTaskId") val fixedPriceTaskId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "quantity") val quantity: Double?,
    @Json(name = "unitPrice") val unitPrice: Amount?,
    @Json(name = "total") val total: Amount?,
    @Json(name = "code") val code: String?,
    @Json(name = "type") val type: String?
)
