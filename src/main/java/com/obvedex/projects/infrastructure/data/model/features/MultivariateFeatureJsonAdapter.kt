/*
 * Reads and writes a MultivariateFeature as a JSON object with the string fields name and value.
 * One string adapter serves both fields. Unknown names are skipped, absent ones become empty
 * strings, and explicit nulls throw.
 */
package com.obvedex.projects.infrastructure.data.model.features

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MultivariateFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<MultivariateFeature>() {
  /**
   * selectName returns the index in this list: 0 for name, 1 for value, -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): MultivariateFeature {
    var name: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a name appears twice in the object, the later value wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"name":"theme"} gives name theme and an empty value.
    return MultivariateFeature(
        name = name ?: "",
        value = value ?: ""
        )
  }

  /**
   * Null input throws; both fields are always written, even when empty.
   */
  public override fun toJson(writer: JsonWriter, value: MultivariateFeature?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MultivariateFeature").append(')') }
}
