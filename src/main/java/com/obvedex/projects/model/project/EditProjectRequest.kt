/*
 * Carries the fields sent to edit a project. The deadline property maps to the JSON key
 * deadlineOrgTz, and name is the only value that must be non-null.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class EditProjectRequest(
    @Json(name = "name")
    val name: String,
    @Json(name = "deadlineOrgTz")
    val deadline: LocalDateTime?,
    @Json(name = "estimateAmount")
    val estimateAmount: Double?,
    @Json(name = "estimateAmountType")
    val estimateAmountType: String?,
    @Json(name = "contactId")
    val contactId: String?
)
