/*
 * Holds an organisation record whose Kotlin names differ from three JSON keys: defaultCurrency,
 * class and status. Moshi generates its adapter, and create builds a ready-made instance.
 */
package com.obvedex.projects.orgs.projectorgs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyProjectsOrg (
  @Json(name = "name") val name: String,
  @Json(name = "legalName") val legalName: String,
  @Json(name = "shortCode") val shortCode: String,
  @Json(name = "defaultCurrency") val defaultCurrencyId: String,
  @Json(name = "timeZone") val timeZone: String,
  @Json(name = "region") val region: String,
  @Json(name = "country") val country: String,
  @Json(name = "class") val orgClass: String,
  @Json(name = "status") val statusCode: String?,
  @Json(name = "isProvisioned") val isProvisioned: Boolean
) {
  companion object {
    /**
     * Uses name for both name and legalName and fixes the currency, region, country, class, status
     * and provisioned flag. For example, create("AB", "Acme") gets the time zone
     * "Pacific/Auckland".
     */
    fun create(shortCode: String, name: String, timeZone: String = "Pacific/Auckland"): MyProjectsOrg {
      return MyProjectsOrg(name, name, shortCode, "NZD",timeZone,"NZ","NZ", "STANDARD", "ACTIVE", true)
    }
  }
}
