/*
 * Request body for copying a project. It names the source by sourceProjectId and, unlike the add
 * request, requires status as well as contactId and name; deadline travels as deadlineOrgTz.
 */
package com.obvedex.projects.model.project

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
        @Json(name = "status") val status: String
)
