/*
 * Request body for adding a project. contactId and name are required and the other fields may be
 * null. The deadline property is sent under the JSON key deadlineOrgTz.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class AddProjectRequest(
    @Json(name = "contactId") val contactId: String,
    @Json(name = "name") val name: String,

    @Json(name = "deadlineOrgTz") val deadline: LocalDateTime?,
    @Json(name = "estimateAmount") val estimateAmount: Double?,
    @Json(name = "estimateAmountType") val estimateAmountType: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "visibility") val visibility: String?
)
