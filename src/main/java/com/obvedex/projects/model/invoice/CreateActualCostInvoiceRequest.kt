/*
 * Request body naming a project and the expenses, time entries and fixed-price tasks to bill on an
 * actual-cost invoice, plus an optional deposit amount to apply and optional format options.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateActualCostInvoiceRequest(
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "expenseIds")
    val expenseIds: List<String>,
    @Json(name = "timeEntryIds")
    val timeEntryIds: List<String>,
    @Json(name = "fixedPriceTaskIds")
    val fixedPriceTaskIds: List<String>,
    @Json(name = "depositAmountToApply")
    val depositAmountToApply: Double?,
    @Json(name = "invoiceFormatOptions")
    val invoiceFormatOptions: InvoiceFormatOptions?
)
