/*
 * Immutable value bundling a lat and long position with a query string, all required.
 */
package com.obvedex.projects.infrastructure.data.model.location

data class PlacesRequest(
  val lat: Double,
  val long: Double,
  val query: String,
)
