/*
 * Moshi-mapped data class for one expense line item of a project, holding product, pricing and
 * status fields. It is Serializable, so every property type, including Amount, must be
 * Serializable too; name defaults to empty and quantity to 1.0.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DravoTix(

    @Json(name = "dravoTixId")
    val id: String,

    @Json(name = "projectId")
    val projectId: String,

    @Json(name = "name")
    val name: String = "",

    @Json(name = "productId")
    val productId: String?,

    @Json(name = "productCode")
    val productCode: String?,

    @Json(name = "productStatus")
    val productStatus: String?,

    @Json(name = "quantity")
    val quantity: Double = 1.0,

    @Json(name = "costPrice")
    val costPrice: Amount?,

    @Json(name = "priceType")
    val priceType: String?,

    @Json(name = "markupPercentage")
    val markupPercentage: Double?,

    @Json(name = "unitPrice")
    val unitPrice: Amount?,

    @Json(name = "total")
    val total: Amount?,

    @Json(name = "status")
    val status: String

) : Serializable {

    /**
     * True only for an exact, case-sensitive match of status against INVOICED; any other value,
     * lowercase included, counts as not invoiced.
     */
    val isInvoiced: Boolean
        get() = status == "INVOICED"

    /**
     * Empty companion object, kept so extensions can hang off DravoTix.Companion.
     */
    companion object

}
