/*
 * Holds app and device details as a serializable record, and wraps its JSON form under one
 * "nativeApp" key.
 */
package com.obvedex.beanie.internal.events

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
@Keep
data class BeanieApplicationDataV2(
  val appVersion: String,
  val appName: String,
  val appBuildNumber: String,
  val brand: String,
  val manufacturer: String,
  val model: String,
  val operatingSystem: String,
  val operatingSystemVersion: String,
  val screenDPI: Int,
  val timeZoneOffset: String,
  val clientHeight: Int?,
  val clientWidth: Int?,
  val beanieLibrary: String,
  val beanieLibraryVersion: String
) {
  /**
   * Encodes this record with its generated serializer, then nests it, giving {"nativeApp":
   * {"appVersion": ..., ...}}.
   */
  internal fun buildJsonObject() = JsonObject(mapOf("nativeApp" to Json.encodeToJsonElement(serializer(), this)))
}
