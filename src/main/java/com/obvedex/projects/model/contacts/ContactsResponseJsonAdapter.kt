/*
 * Reads and writes ContactsResponse, whose only key is items, handing the array to Moshi's adapter
 * for a List of Contact so each element is decoded by whatever adapter Moshi holds for Contact.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContactsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContactsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val nullableListOfContactAdapter: JsonAdapter<List<Contact>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Contact::class.java), emptySet(),
      "items")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ContactsResponse").append(')') }

  override fun fromJson(reader: JsonReader): ContactsResponse {
    var items: List<Contact>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null items key leaves items null rather than an empty list, so callers must
        // handle null.
        0 -> items = nullableListOfContactAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContactsResponse(
        items = items
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContactsResponse?) {
    // A null response is never written; this throws instead.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // A null list is handed to the writer, which drops the key unless serializeNulls is set.
    writer.name("items")
    nullableListOfContactAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
