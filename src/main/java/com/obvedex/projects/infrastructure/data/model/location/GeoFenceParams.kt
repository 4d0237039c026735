/*
 * Describes a circular geofence around a project location, and picks a display name for it.
 */
package com.obvedex.projects.infrastructure.data.model.location

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class GeoFenceParams(
  val id: String,
  val projectId: String,
  val projectName: String,
  val projectContactName: String,
  val projectAvatarColor: String,
  val locationLabel: String,
  val shortAddress: String,
  val address: String,
  val latitude: Double,
  val longitude: Double,
  val radiusMetres: Double,
  val isUsed: Boolean,
) : Serializable

/**
 * A non-empty locationLabel wins. An empty label, for example "", falls back to shortAddress, even
 * when shortAddress is empty too.
 */
fun GeoFenceParams.getLocationName() =
  if (locationLabel.isEmpty()) shortAddress else locationLabel
