/*
 * Holds an organisation record for a Moshi-generated adapter. Nine fields have defaults that fill
 * in when their key is absent. timeZone, region, shortCode, name, role, statusCode and
 * setupStatusCode have none.
 */
package com.obvedex.projects.orgs.projectorgs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike MyProjectsOrg, this class reads "defaultCurrencyId" and "statusCode" under those exact
 * key names.
 */
@JsonClass(generateAdapter = true)
data class ProjectsOrg(
  @Json(name = "orgType") val orgType: String = "",
  @Json(name = "defaultCurrencyId") val defaultCurrencyId: String = "",
  @Json(name = "role") val role: String?,
  @Json(name = "roleType") val roleType: String = "",
  @Json(name = "isTrial") val isTrial: Boolean = false,
  @Json(name = "isPractice") val isPractice: Boolean = false,
  @Json(name = "sourceKey") val sourceKey: String = "",
  @Json(name = "versionCode") val versionCode: String = "",
  @Json(name = "isOffline") val isOffline: Boolean = false,
  @Json(name = "timeZone") val timeZone: String,
  @Json(name = "region") val region: String,
  @Json(name = "shortCode") val shortCode: String,
  @Json(name = "name") val name: String,
  @Json(name = "statusCode") val statusCode: String?,
  @Json(name = "setupStatusCode") val setupStatusCode: String?
) {
  /**
   * Left empty; it still gives ProjectsOrg.Companion as a receiver that extension functions can be
   * declared on.
   */
  companion object
}
