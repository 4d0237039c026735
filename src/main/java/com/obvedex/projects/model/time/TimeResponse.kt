/*
 * Wraps a JSON list of time entries under the key items.
 */
package com.obvedex.projects.model.time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeResponse(
    @Json(name = "items") val items: List<TimeEntry>? = emptyList()
)
