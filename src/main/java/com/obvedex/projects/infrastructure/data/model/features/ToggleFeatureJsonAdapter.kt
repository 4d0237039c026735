/*
 * Reads and writes a ToggleFeature as a JSON object with a boolean isEnabled and a string name.
 * Known names go to a boolean or string adapter from the Moshi instance, and unknown names are
 * skipped. Absent fields fall back to false and an empty string.
 */
package com.obvedex.projects.infrastructure.data.model.features

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ToggleFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<ToggleFeature>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isEnabled", "name")

  /**
   * This adapter is requested for the primitive boolean type, so a JSON null for isEnabled fails
   * rather than defaulting.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): ToggleFeature {
    // Starts at false, so an object without isEnabled yields a disabled toggle.
    var isEnabled: Boolean? = false
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
            "isEnabled", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"name":"beta","extra":1} yields isEnabled false and name beta, and the extra
    // key is skipped.
    return ToggleFeature(
        isEnabled = isEnabled ?: false,
        name = name ?: ""
        )
  }

  /**
   * Null input throws; both keys are always written.
   */
  public override fun toJson(writer: JsonWriter, value: ToggleFeature?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value.isEnabled)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ToggleFeature").append(')') }
}
