/*
 * Holds a geofenceId, an Int transition code and a timeStamp stored as text. Moshi reads and
 * writes it through a dedicated adapter, and it also supports Java serialization.
 */
package com.obvedex.projects.infrastructure.data.model.location

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TransitionEvent(
  val geofenceId: String,
  val transition: Int,
  val timeStamp: String,
): Serializable
