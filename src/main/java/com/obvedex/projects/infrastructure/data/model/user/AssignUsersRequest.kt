/*
 * Moshi request body that sends a list of user ids under userIds.
 */
package com.obvedex.projects.infrastructure.data.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssignUsersRequest(
    @Json(name = "userIds") val name: List<String>,
)
