/*
 * Wraps a possibly absent or null list of tasks under the JSON key items.
 */
package com.obvedex.projects.infrastructure.data.model.tasks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskResponse(
    @param:Json(name = "items") val items: List<Task>?,
)
