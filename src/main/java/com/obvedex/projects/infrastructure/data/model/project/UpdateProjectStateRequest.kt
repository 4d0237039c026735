/*
 * Request body carrying one status string, serialized under the JSON key status.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProjectStateRequest(@Json(name = "status")
              val status: String)
