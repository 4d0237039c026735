/*
 * Pairs a feature name with an on/off flag; defaults are false and empty.
 */
package com.obvedex.projects.infrastructure.data.model.features

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleFeature (
    @Json(name = "isEnabled" ) val isEnabled : Boolean = false,
    @Json(name = "name"      ) val name      : String  = ""
)
