/*
 * Converts InvoicesResponse to and from JSON with Moshi, delegating each element of the items list
 * to the Invoice adapter that Moshi supplies. Reading skips unknown keys and requires "items" to
 * be present and non-null.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InvoicesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvoicesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * List<Invoice> is requested as a parameterized type, so every element goes through Moshi's
   * Invoice adapter.
   */
  private val listOfInvoiceAdapter: JsonAdapter<List<Invoice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Invoice::class.java), emptySet(),
      "items")

  /**
   * Capacity 38 is 21 for "GeneratedJsonAdapter(" plus 16 for "InvoicesResponse" plus 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("InvoicesResponse").append(')') }

  override fun fromJson(reader: JsonReader): InvoicesResponse {
    reader.beginObject()
    var items: List<Invoice>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "items": null throws here. An empty array yields an empty list and is
          // accepted.
          items = listOfInvoiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty error covers an object that never had an "items" key.
    return InvoicesResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvoicesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfInvoiceAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
