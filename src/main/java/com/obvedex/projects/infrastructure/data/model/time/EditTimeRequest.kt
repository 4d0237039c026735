/*
 * Request body for editing a time entry, read and written by EditTimeRequestJsonAdapter. duration
 * may be null, and only startMinutesFromMidnight has a default, so only its absence is tracked
 * when reading.
 */
package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class EditTimeRequest(
    @Json(name = "projectId") val projectId: String,
    @Json(name = "taskId") val taskId: String,
    @Json(name = "dateOrgTz") val date: LocalDate,
    @Json(name = "duration") val duration: Int?,
    @Json(name = "description") val description: String?,
    @Json(name = "startMinutesFromMidnight") val startMinutesFromMidnight: Int? = null,
)
