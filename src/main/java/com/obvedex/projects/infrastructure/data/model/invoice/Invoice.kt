/*
 * Describes one invoice as Moshi reads it from JSON: identifiers, contact details, line items,
 * dates, amounts and status. Most fields may be null, but invoiceId, contactId, xeroDeepLink and
 * status must be present.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class Invoice(
    @Json(name = "invoiceId") val invoiceId: String,
    val projectId: String = "",
    @Json(name = "contactId") val contactId: String,
    @Json(name = "contactName") val contactName: String?,
    @Json(name = "avatarColour") val avatarColour: String?,
    @Json(name = "items") val items: List<InvoiceLineItem>?,
    @Json(name = "number") val number: String?,
    @Json(name = "dateUtc") val date: LocalDate?,
    @Json(name = "dueDateUtc") val dueDate: LocalDate?,
    @Json(name = "reference") val reference: String?,
    @Json(name = "xeroDeepLink") val xeroDeepLink: String,
    @Json(name = "currency") val currency: String?,
    @Json(name = "projectInvoiceTotal") val projectInvoiceTotal: Amount?,
    @Json(name = "total") val total: Amount?,
    @Json(name = "status") val status: String,
    @Json(name = "isDeposit") val isDeposit: Boolean?
) {
  companion object
}
