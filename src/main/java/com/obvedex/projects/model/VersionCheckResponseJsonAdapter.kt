/*
 * Reads and writes VersionCheckResponse as a JSON object with the boolean keys "recommendUpgrade"
 * and "forceUpgrade", using one Moshi Boolean adapter for both. fromJson collects each flag into a
 * nullable local and then requires both before building the object. So a missing key or a JSON
 * null raises JsonDataException instead of defaulting to false, and unknown keys are skipped.
 */
package com.obvedex.projects.model

import com.squareup.moshi.JsonDataException

class VersionCheckResponseJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<VersionCheckResponse>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("recommendUpgrade", "forceUpgrade")

  private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "recommendUpgrade")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): VersionCheckResponse {
    // Nullable locals tell "never seen" apart from false, so {"forceUpgrade": true} on its own
    // fails instead of reading recommendUpgrade as false.
    var recommendUpgrade: Boolean? = null
    var forceUpgrade: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here with the current path, and a missing key fails only after the
          // whole object is read.
          recommendUpgrade = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'recommendUpgrade' was null at ${reader.path}")
        }
        1 -> {
          forceUpgrade = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'forceUpgrade' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName then skipValue drops both halves of an unrecognised pair, which keeps the
          // reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VersionCheckResponse(
      recommendUpgrade = recommendUpgrade ?: throw JsonDataException("Required property 'recommendUpgrade' missing at ${reader.path}"),
        forceUpgrade = forceUpgrade ?: throw JsonDataException("Required property 'forceUpgrade' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: VersionCheckResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendUpgrade")
    booleanAdapter.toJson(writer, value_.recommendUpgrade)
    writer.name("forceUpgrade")
    booleanAdapter.toJson(writer, value_.forceUpgrade)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("VersionCheckResponse").append(')') }
}
