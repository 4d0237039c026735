package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for a deposit invoice: the target project ID and a required deposit amount.
 */
@JsonClass(generateAdapter = true)
data class CreateDepositInvoiceRequest(
  @Json(name = "projectId")
  val projectId: String,
  @Json(name = "amount")
  val amount: Double,
)
