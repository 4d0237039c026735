/*
 * Reads and writes ContactSummary as a flat JSON object with keys id, name and avatarColor, using
 * Moshi's string adapter for every value.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContactSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContactSummary>() {
  /**
   * Indexes 0 to 2 here match the when branches in fromJson, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatarColor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarColor")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ContactSummary").append(')') }

  override fun fromJson(reader: JsonReader): ContactSummary {
    var id: String? = null
    var name: String? = null
    var avatarColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key returns -1 and is skipped along with its value; a repeated id or name keeps
      // the last value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        2 -> avatarColor = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"7"} reaches here with name still null and throws the missing-property
    // error, while an absent avatarColor simply stays null.
    return ContactSummary(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        avatarColor = avatarColor
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContactSummary?) {
    // Rejects a null summary; wrap the adapter with nullSafe to allow one.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // A null colour is passed to the writer, which omits it unless serializeNulls is on.
    writer.name("avatarColor")
    nullableStringAdapter.toJson(writer, value_.avatarColor)
    writer.endObject()
  }
}
