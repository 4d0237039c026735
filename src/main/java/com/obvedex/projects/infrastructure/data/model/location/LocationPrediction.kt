/*
 * Immutable value holding a placeId and two text strings, all required and non-null.
 */
package com.obvedex.projects.infrastructure.data.model.location

data class LocationPrediction(
  val placeId: String,
  val primaryText: String,
  val secondaryText: String,
)
