/*
 * Moshi-serialized request body for adding a time entry, with the date sent under the JSON key
 * dateOrgTz.
 */
package com.obvedex.projects.model.time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

/**
 * description may be null, and userId is null unless a caller supplies it.
 */
@JsonClass(generateAdapter = true)
data class AddTimeRequest(
        @Json(name = "taskId")val taskId: String,
        @Json(name = "dateOrgTz")val date: LocalDate,
        @Json(name = "duration")val duration: Int,
        @Json(name = "description")val description: String?,
        @Json(name = "userId")val userId: String? = null

)
