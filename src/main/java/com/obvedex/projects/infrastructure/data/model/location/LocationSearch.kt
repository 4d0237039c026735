/*
 * Immutable value pairing three required strings with a lat and long coordinate pair.
 */
package com.obvedex.projects.infrastructure.data.model.location

data class LocationSearch(
  val displayName: String,
  val premises: String,
  val address: String,
  val lat: Double,
  val long: Double,
)
