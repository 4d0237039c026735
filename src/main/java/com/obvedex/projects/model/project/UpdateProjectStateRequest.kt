/*
 * Request body holding one required status string, sent as the JSON key "status".
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProjectStateRequest(
    @Json(name = "status") val status: String,
)
