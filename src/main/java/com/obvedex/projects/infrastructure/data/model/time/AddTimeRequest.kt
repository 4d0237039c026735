package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

/**
 * Payload for adding a time entry.
 */
@JsonClass(generateAdapter = true)
data class AddTimeRequest(
    @Json(name = "taskId") val taskId: String,
    @Json(name = "dateOrgTz") val date: LocalDate,
    @Json(name = "duration") val duration: Int,
    @Json(name = "description") val description: String?,
    @Json(name = "userId") val userId: String? = null,
    @Json(name = "startMinutesFromMidnight") val startMinutesFromMidnight: Int? = null,
)
