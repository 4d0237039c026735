/*
 * Holds one credit note as read from JSON, with each property bound to the key in its Json
 * annotation, so the key dateUtc fills date; only number, date and projectCreditNoteTotal may be
 * null or absent.
 */
package com.obvedex.projects.infrastructure.data.model.creditnotes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class CreditNote(
    @Json(name = "creditNoteId")
    val creditNoteId: String,
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "contactId")
    val contactId: String,
    @Json(name = "number")
    val number: String?,
    @Json(name = "dateUtc")
    val date: LocalDate?,
    @Json(name = "status")
    val status: String,
    @Json(name = "xeroDeepLink")
    val xeroDeepLink: String,
    @Json(name = "projectCreditNoteTotal")
    val projectCreditNoteTotal: Amount?,
    @Json(name = "type")
    val type: String
)
