/*
 * Request body that sets the invoiced flag for tasks, expenses and time entries; each id list may
 * be omitted, but markAsInvoiced is required.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectsMarkAsInvoicedRequest(
    @Json(name = "taskIds") val taskIds: List<String>? = null,
    @Json(name = "expenseIds") val expenseIds: List<String>? = null,
    @Json(name = "timeEntryIds") val timeEntryIds: List<String>? = null,
    @Json(name = "markAsInvoiced") val markAsInvoiced: Boolean,
)
