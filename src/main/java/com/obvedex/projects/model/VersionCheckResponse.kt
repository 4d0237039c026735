/*
 * Holds the two upgrade flags from a version-check JSON object, and both keys are required.
 */
package com.obvedex.projects.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionCheckResponse(
    @Json(name = "recommendUpgrade") val recommendUpgrade: Boolean,
    @Json(name = "forceUpgrade") val forceUpgrade: Boolean
)
