/*
 * Pairs a feature name with a string value; absent fields default to empty strings.
 */
package com.obvedex.projects.infrastructure.data.model.features

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultivariateFeature (
    @Json(name = "name"  ) val name  : String = "",
    @Json(name = "value" ) val value : String = ""
)
