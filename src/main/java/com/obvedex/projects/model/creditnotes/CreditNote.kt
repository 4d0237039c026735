package com.obvedex.projects.model.creditnotes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount
import org.threeten.bp.LocalDate

/**
 * The JSON key dateOrgTz maps to date. Number, date and projectCreditNoteTotal may be absent; the
 * rest are required.
 */
@JsonClass(generateAdapter = true)
data class CreditNote(
  @Json(name = "creditNoteId") val creditNoteId: String,
  @Json(name = "projectId") val projectId: String,
  @Json(name = "contactId") val contactId: String,
  @Json(name = "number") val number: String?,
  @Json(name = "dateOrgTz") val date: LocalDate?,
  @Json(name = "status") val status: String,
  @Json(name = "xeroDeepLink") val xeroDeepLink: String,
  @Json(name = "projectCreditNoteTotal") val projectCreditNoteTotal: Amount?,
  @Json(name = "type") val type: String
)
