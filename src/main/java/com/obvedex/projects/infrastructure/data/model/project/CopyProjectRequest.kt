/*
 * Request body for copying a project from sourceProjectId. Unlike the add request, status and
 * visibility are required here. The deadline property maps to the JSON key deadlineOrgTz.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class CopyProjectRequest(
    @Json(name = "sourceProjectId") val sourceProjectId: String,
    @Json(name = "contactId") val contactId: String,
    @Json(name = "name") val name: String,

    @Json(name = "deadlineOrgTz") val deadline: LocalDateTime?,
    @Json(name = "estimateAmount") val estimateAmount: Double?,

    @Json(name = "estimateAmountType") val estimateAmountType: String?,
    @Json(name = "status") val status: String,
    @Json(name = "visibility") val visibility: String
)
