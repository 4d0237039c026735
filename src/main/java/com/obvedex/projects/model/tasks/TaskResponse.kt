/*
 * Moshi model for a JSON object whose "items" array holds tasks.
 */
package com.obvedex.projects.model.tasks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nullable items becomes null when the key is missing or null.
 */
@JsonClass(generateAdapter = true)
data class TaskResponse(

    @Json(name = "items")
    val items: List<Task>?,

    )
