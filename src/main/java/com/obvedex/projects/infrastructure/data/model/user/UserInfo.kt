/*
 * Moshi-mapped user record with ids, contact details, avatar colour, role and permissions, and it
 * also implements java.io.Serializable.
 */
package com.obvedex.projects.infrastructure.data.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Only role is nullable, and when permissions is absent the default empty list applies.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "userIdHashed") val userIdHashed: String,
    @Json(name = "userId") val userId: String,
    @Json(name = "permissions") val permissions: List<String> = emptyList(),
    @Json(name = "name") val name: String,
    @Json(name = "email") val email: String,
    @Json(name = "avatarColour") val avatarColour: String,
    @Json(name = "role") val role: String?,
) : Serializable
