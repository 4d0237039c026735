/*
 * Holds one quote as read from JSON: four required strings, a projectId that defaults to an empty
 * string, an optional Amount total and three optional LocalDate values whose JSON names end in
 * Utc.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
public data class Quote(
    @Json(name = "quoteId")
    public val quoteId: String,
    public val projectId: String = "",
    @Json(name = "contactId")
    public val contactId: String,
    @Json(name = "contactName")
    public val contactName: String?,
    @Json(name = "avatarColour")
    public val avatarColour: String?,
    @Json(name = "dateUtc")
    public val date: LocalDate?,
    @Json(name = "expiryDateUtc")
    public val expiryDate: LocalDate?,
    @Json(name = "updatedDateUtc")
    public val updatedDate: LocalDate?,
    @Json(name = "number")
    public val number: String?,
    @Json(name = "xeroDeepLink")
    public val xeroDeepLink: String,
    @Json(name = "total")
    public val total: Amount?,
    @Json(name = "status")
    public val status: String,
) {

    public companion object
}
