/*
 * Reads and writes VersionCheckResponse as a JSON object with Moshi, one name at a time. fromJson
 * stores each known key in a nullable local and skips unknown keys. It builds the object only
 * after the whole JSON object is consumed, so the keys may come in any order. toJson writes both
 * fields in a fixed order through one shared boolean adapter.
 */
package com.obvedex.projects.infrastructure.data.model.version

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VersionCheckResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VersionCheckResponse>() {
  /**
   * These indices drive the when in fromJson: 0 is recommendUpgrade, 1 is forceUpgrade, and -1 is
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recommendUpgrade", "forceUpgrade")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "recommendUpgrade")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VersionCheckResponse").append(')') }

  override fun fromJson(reader: JsonReader): VersionCheckResponse {
    var recommendUpgrade: Boolean? = null
    var forceUpgrade: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A key that is present with an explicit JSON null fails at once, rather than being
        // treated as missing.
        0 -> recommendUpgrade = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recommendUpgrade", "recommendUpgrade", reader)
        1 -> forceUpgrade = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceUpgrade", "forceUpgrade", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object fails here; for {"forceUpgrade":true} the error names
    // recommendUpgrade.
    return VersionCheckResponse(
        recommendUpgrade = recommendUpgrade ?: throw Util.missingProperty("recommendUpgrade",
        "recommendUpgrade", reader),
        forceUpgrade = forceUpgrade ?: throw Util.missingProperty("forceUpgrade", "forceUpgrade",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VersionCheckResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendUpgrade")
    booleanAdapter.toJson(writer, value.recommendUpgrade)
    writer.name("forceUpgrade")
    booleanAdapter.toJson(writer, value.forceUpgrade)
    writer.endObject()
  }
}
