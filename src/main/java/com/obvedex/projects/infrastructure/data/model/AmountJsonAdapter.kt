/*
 * Moshi adapter that reads and writes Amount as a JSON object with a "currency" string and a
 * "value" number, delegating each field to Moshi's String and Double adapters. Reading accepts the
 * keys in any order and skips unknown ones. Both fields are required and non-null.
 */
package com.obvedex.projects.infrastructure.data.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AmountJsonAdapter(moshi: Moshi) : JsonAdapter<Amount>() {
  /**
   * The key order here gives the indices 0 and 1 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "value")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "currency")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter<Double>(Double::class.java, emptySet(), "value")

  override fun toString(): String = "GeneratedJsonAdapter(" + "Amount" + ")"

  override fun fromJson(reader: JsonReader): Amount {
    var `value_`: String? = null
    var `value__`: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index, or -1 for an unknown key, whose name and value are
      // then skipped.
      when (reader.selectName(options)) {
        0 ->
            `value_` = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("currency", "currency", reader)
        1 ->
            `value__` = doubleAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 ->
            {
            // Unknown name, skip it.
            reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty; if a key repeats, the last value wins.
    // Example: {"value":3.5,"currency":"NZD","x":1} gives Amount("NZD", 3.5).
    return Amount(
        `value_`
            ?: throw Util.missingProperty("currency", "currency", reader),
        `value__`
            ?: throw Util.missingProperty("value__", "value", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: Amount?) {
    // Null is rejected here; nullSafe() wraps this adapter to write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
