/*
 * Holds one priced entry tied to a project: product references, quantity, cost and unit prices,
 * markup, total and a status string. It can be passed between Android components as a Parcelable,
 * and each property maps to the JSON key given by @Json.
 */
package com.obvedex.projects.model.expense

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DravoTix(
    @Json(name = "dravoTixId") val id: String,
    @Json(name = "projectId") val projectId: String,
    @Json(name = "name") val name: String = "",
    @Json(name = "productId") val productId: String?,
    @Json(name = "productCode") val productCode: String?,
    @Json(name = "productStatus") val productStatus: String?,
    @Json(name = "quantity") val quantity: Double = 1.0,
    @Json(name = "costPrice") val costPrice: Amount?,
    @Json(name = "priceType") val priceType: String?,
    @Json(name = "markupPercentage") val markupPercentage: Double?,
    @Json(name = "unitPrice") val unitPrice: Amount?,
    @Json(name = "total") val total: Amount?,
    @Json(name = "status") val status: String
) : Parcelable {
    /**
     * True only when status is exactly "INVOICED"; the comparison is case-sensitive, so "invoiced"
     * gives false.
     */
    val isInvoiced: Boolean get() = status == "INVOICED"
}
