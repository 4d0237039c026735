/*
 * Request body for a deposit invoice: a project id and a required amount.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateDepositInvoiceRequest(
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "amount")
    val amount: Double
)
