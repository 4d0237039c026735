package com.obvedex.projects.infrastructure.data.model.inventory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response body that holds the required list of InventoryServiceInfo under the JSON key "items".
 */
@JsonClass(generateAdapter = true)
data class ServiceResponse(
  @Json(name = "items") val items: List<InventoryServiceInfo>,
)
