/*
 * Request body model whose Kotlin property names partly differ from its JSON keys:
 * inventoryProductId is sent as productId and markupPercent as markupPercentage. Only name is
 * non-null.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyDravoTixRequest(
    @Json(name = "name")              val name: String,
    @Json(name = "costPriceAmount")   val costPriceAmount: Double?,
    @Json(name = "unitPriceAmount")   val unitPriceAmount: Double?,
    @Json(name = "quantity")          val quantity: Double?,
    @Json(name = "totalAmount")       val totalAmount: Double?,
    @Json(name = "productId")         val inventoryProductId: String?,
    @Json(name = "priceType")         val priceType: String?,
    @Json(name = "markupPercentage")  val markupPercent: Double?
)
