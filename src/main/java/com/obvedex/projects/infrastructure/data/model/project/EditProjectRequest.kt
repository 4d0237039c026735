/*
 * Carries the data for editing a project: name and visibility are required, the other four fields
 * may be null, and @Json maps deadline to the JSON key deadlineOrgTz.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class EditProjectRequest(
    @Json(name = "name") val name: String,
    @Json(name = "deadlineOrgTz") val deadline: LocalDateTime?,
    @Json(name = "estimateAmount") val estimateAmount: Double?,
    @Json(name = "estimateAmountType") val estimateAmountType: String?,
    @Json(name = "contactId") val contactId: String?,
    @Json(name = "visibility") val visibility: String
)
