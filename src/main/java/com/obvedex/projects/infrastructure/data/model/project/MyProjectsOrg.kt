/*
 * Models the organisation JSON object for Moshi, mapping its JSON keys to property names, so
 * "defaultCurrency" becomes defaultCurrencyId and "class" becomes orgClass; only statusCode may be
 * null.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Asks Moshi's code generator to produce a JSON adapter for this class.
 */
@JsonClass(generateAdapter = true)
data class MyProjectsOrg(
    @Json(name = "name") val name: String,
    @Json(name = "legalName") val legalName: String,
    @Json(name = "shortCode") val shortCode: String,
    @Json(name = "organisationId") val organisationId: String,
    @Json(name = "defaultCurrency") val defaultCurrencyId: String,
    @Json(name = "timeZone") val timeZone: String,
    @Json(name = "region") val region: String,
    @Json(name = "country") val country: String,
    @Json(name = "class") val orgClass: String,
    @Json(name = "status") val statusCode: String?,
    @Json(name = "isProvisioned") val isProvisioned: Boolean
)
