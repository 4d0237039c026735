/*
 * Holds the two upgrade flags that a version check returns, read from the matching JSON keys by
 * Moshi.
 */
package com.obvedex.projects.infrastructure.data.model.version

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionCheckResponse(
    @Json(name = "recommendUpgrade") val recommendUpgrade: Boolean,
    @Json(name = "forceUpgrade") val forceUpgrade: Boolean,
)
