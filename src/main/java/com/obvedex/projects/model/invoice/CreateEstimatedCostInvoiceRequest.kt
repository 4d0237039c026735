/*
 * Request body for an estimated-cost invoice: a project id, a required amount, and an optional
 * deposit amount to apply that may be null.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateEstimatedCostInvoiceRequest(
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "amount")
    val amount: Double,
    @Json(name = "depositAmountToApply")
    val depositAmountToApply: Double?
)
