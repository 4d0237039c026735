/*
 * Holds the time entries read from an "items" key; the list defaults to empty when the key is
 * absent.
 */
package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeResponse(
    @Json(name = "items")
    val items: List<TimeEntry>? = emptyList()
)
