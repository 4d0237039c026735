package com.obvedex.projects.infrastructure.data.model.location

/**
 * A blank label falls back to shortAddress; only an exactly empty label counts as blank.
 */
fun GeoFenceParams.getLocationName() =
  if (locationLabel.isEmpty()) shortAddress else locationLabel
