/*
 * Holds five request fields that Moshi maps to JSON keys of the same names; only
 * depositAmountToApply may be null, so the other four must be present when read.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateEstimatedCostInvoiceRequest(
    @Json(name = "projectId") val projectId: String,
    @Json(name = "amount") val amount: Double,
    @Json(name = "depositAmountToApply") val depositAmountToApply: Double?,
    @Json(name = "markAllAsInvoiced") val markAllAsInvoiced: Boolean,
    @Json(name = "closeProject") val closeProject: Boolean,
)
