/*
 * Converts CreditNotesResponse to and from a JSON object whose only recognised key is items, and
 * skips every other key. Moshi resolves the list adapter from the parameterized List type, and
 * that adapter hands each element to the CreditNote adapter.
 */
package com.obvedex.projects.model.creditnotes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreditNotesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreditNotesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val nullableListOfCreditNoteAdapter: JsonAdapter<List<CreditNote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CreditNote::class.java), emptySet(),
      "items")

  override fun fromJson(reader: JsonReader): CreditNotesResponse {
    var items: List<CreditNote>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfCreditNoteAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing items key and an explicit JSON null both give items as null, so callers cannot
    // tell them apart, while an empty array gives an empty list.
    return CreditNotesResponse(
        items = items)
  }

  override fun toJson(writer: JsonWriter, value: CreditNotesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfCreditNoteAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreditNotesResponse)"
}
