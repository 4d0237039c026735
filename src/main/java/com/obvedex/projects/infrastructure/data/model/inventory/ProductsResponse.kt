/*
 * Wraps the list of products found under the JSON key items.
 */
package com.obvedex.projects.infrastructure.data.model.inventory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsResponse(
    @Json(name = "items")
    val items: List<InventoryProductInfo>
)
