/*
 * JSON wrapper whose items array holds the product records.
 */
package com.obvedex.projects.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ProductsResponse(

        @Json(name = "items")
        val items: List<InventoryProductInfo>
)
