/*
 * Moshi wrapper for a list of users under items, which may be null.
 */
package com.obvedex.projects.infrastructure.data.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsersResponse(
    @Json(name = "items") val items: List<UserInfo>?,
)
