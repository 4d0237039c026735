/*
 * Converts a TimeResponse to and from a JSON object whose only key is "items", a list of TimeEntry
 * read through an adapter taken from the Moshi instance. Reading starts from TimeResponse() and
 * replaces its items only when the key was seen. Writing always emits "items", even when it is
 * null.
 */
package com.obvedex.projects.model.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TimeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TimeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val nullableListOfTimeEntryAdapter: JsonAdapter<List<TimeEntry>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimeEntry::class.java),
      emptySet(), "items")

  override fun toString(): String = "GeneratedJsonAdapter(TimeResponse)"

  override fun fromJson(reader: JsonReader): TimeResponse {
    var items: List<TimeEntry>? = null
    // Separates a missing "items" key from one present with a JSON null, because items alone is
    // null in both cases.
    var items_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfTimeEntryAdapter.fromJson(reader)
          items_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = TimeResponse()
    // For {} the result keeps TimeResponse().items, and for {"items":null} items becomes null.
    return result.copy(items = if (items_set) items else result.items)
  }

  override fun toJson(writer: JsonWriter, value: TimeResponse?) {
    // Null input is refused here; a nullSafe() wrapper handles null before this method runs.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfTimeEntryAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
