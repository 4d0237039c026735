/*
 * Holds one invoice read from and written to JSON by the generated InvoiceJsonAdapter. That
 * adapter maps JSON keys onto these properties, and only date and dueDate use different keys:
 * dateOrgTz and dueDateOrgTz.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount
import org.threeten.bp.LocalDate

/**
 * Non-null properties without defaults must be present and non-null in the JSON. projectId alone
 * falls back to an empty string when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class Invoice(
    @Json(name = "invoiceId") val invoiceId: String,
    val projectId: String = "",
    @Json(name = "contactId") val contactId: String,
    @Json(name = "contactName") val contactName: String?,
    @Json(name = "avatarColour") val avatarColour: String?,
    @Json(name = "items") val items: List<InvoiceLineItem>?,
    @Json(name = "number") val number: String?,
    @Json(name = "dateOrgTz") val date: LocalDate?,
    @Json(name = "dueDateOrgTz") val dueDate: LocalDate?,
    @Json(name = "reference") val reference: String?,
    @Json(name = "xeroDeepLink") val xeroDeepLink: String,
    @Json(name = "currency") val currency: String?,
    @Json(name = "projectInvoiceTotal") val projectInvoiceTotal: Amount?,
    @Json(name = "total") val total: Amount?,
    @Json(name = "status") val status: String,
    @Json(name = "isDeposit") val isDeposit: Boolean?
) {
    /**
     * Empty companion object, so Invoice.Companion exists as a receiver for extension functions.
     */
    companion object
}
