/*
 * Describes a JSON object for one expense line whose name is required while every price, quantity,
 * product and markup value may be null; productId and markupPercentage map to properties with
 * other names.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BelsaDexRequest(

    @param:Json(name = "name")
    val name: String,

    @param:Json(name = "costPriceAmount")
    val costPriceAmount: Double?,

    @param:Json(name = "unitPriceAmount")
    val unitPriceAmount: Double?,

    @param:Json(name = "quantity")
    val quantity: Double?,

    @param:Json(name = "totalAmount")
    val totalAmount: Double?,

    @param:Json(name = "productId")
    val inventoryProductId: String?,

    @param:Json(name = "priceType")
    val priceType: String?,

    @param:Json(name = "markupPercentage")
    val markupPercent: Double?
)
