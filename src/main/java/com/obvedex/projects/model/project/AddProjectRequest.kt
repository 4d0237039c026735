/*
 * Holds the fields for creating a project, mapped to JSON by Moshi. contactId and name must be
 * present, and the Kotlin deadline property travels under the key deadlineOrgTz.
 */
package com.obvedex.projects.model.project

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
        @Json(name = "status") val status: String?
)
