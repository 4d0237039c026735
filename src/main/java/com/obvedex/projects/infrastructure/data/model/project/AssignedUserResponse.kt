/*
 * JSON shape of a user assigned to a project, in which userId, name and role are all required
 * strings.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssignedUserResponse(
    @Json(name = "userId") val userId: String,
    @Json(name = "name") val name: String,
    @Json(name = "role") val role: String
)
