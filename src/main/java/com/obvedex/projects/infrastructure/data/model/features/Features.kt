/*
 * Holds the two feature lists read from JSON; each list defaults to empty, so a missing key yields
 * no features.
 */
package com.obvedex.projects.infrastructure.data.model.features

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Features (
    @Json(name = "multivariateFeatures"         ) val multivariateFeatures : List<MultivariateFeature> = listOf(),
    @Json(name = "toggleFeatures"               ) val toggleFeatures       : List<ToggleFeature>       = listOf()
)
