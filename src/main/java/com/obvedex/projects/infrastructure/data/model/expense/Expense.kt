/*
 * Holds one expense record decoded from JSON by a Moshi-generated adapter, with each field bound
 * to its JSON key and Serializable so it can be passed whole. Three flags are derived from status,
 * invoiceId and linkedTransactionId when an instance is built, and the with-methods return copies
 * that rebuild them.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Expense(
    @Json(name = "isChargeable")
    val isChargeable: Boolean?,

    @Json(name = "expenseId")
    val expenseId: String,

    @Json(name = "dravoTixId")
    val dravoTixId: String?,

    @Json(name = "projectId")
    val projectId: String,

    @Json(name = "invoiceId")
    val invoiceId: String?,

    @Json(name = "projectName")
    val projectName: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "quantity")
    val quantity: Double,

    @Json(name = "costIncurredDate")
    val costIncurredDate: String?,

    @Json(name = "status")
    val status: String,

    @Json(name = "productId")
    val productId: String?,

    @Json(name = "productCode")
    val productCode: String?,

    @Json(name = "productStatus")
    val productStatus: String?,

    @Json(name = "xeroDeepLink")
    val linkedTransactionId: String?,

    @Json(name = "contactName")
    val contactName: String,

    @Json(name = "contactAvatarColour")
    val contactAvatarColour: String,

    @Json(name = "costPrice")
    val costPrice: Amount?,

    @Json(name = "unitPrice")
    val unitPrice: Amount?,

    @Json(name = "total")
    val totalAmount: Amount?,

    @Json(name = "sourceInvoiceId")
    val sourceInvoiceId: String?,

    @Json(name = "sourceLineItemId")
    val sourceLineItemId: String?,

    @Json(name = "sourceLineItemTotal")
    val sourceLineItemTotal: Amount?,

    @Json(name = "sourceInvoiceStatus")
    val sourceInvoiceStatus: String?,

    @Json(name = "sourceInvoiceType")
    val sourceInvoiceType: String?,

    @Json(name = "priceType")
    val priceType: String?,

    @Json(name = "markupPercentage")
    val markupPercentage: Double?
) : Serializable {
    // Set once at construction; as body properties these flags stay out of equals, hashCode and
    // toString. With status "INVOICED" and invoiceId "INV-1" this is true; with invoiceId null or
    // empty the next flag is true instead; any other status leaves both false.
    var isLinkedToInvoice: Boolean = status == "INVOICED" && !invoiceId.isNullOrEmpty()

    var isAwaitingInvoice: Boolean = status == "INVOICED" && invoiceId.isNullOrEmpty()

    // linkedTransactionId is read from the "xeroDeepLink" key, so this is true whenever that key
    // held a non-empty string.
    var hasLinkedTransaction: Boolean = !linkedTransactionId.isNullOrEmpty()

    // copy runs the constructor again, so the three flags are recomputed and any value assigned to
    // them on this instance is not carried over.
    fun withCostIncurredDate(date: String): Expense {
        return this.copy(costIncurredDate = date)
    }

    fun withDravoTixId(dravoTixId: String?): Expense {
        return this.copy(dravoTixId = dravoTixId)
    }

    companion object
}
