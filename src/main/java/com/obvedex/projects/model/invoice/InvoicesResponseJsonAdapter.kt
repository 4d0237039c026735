/*
 * Converts InvoicesResponse to and from JSON with Moshi and hands each list element to the adapter
 * that Moshi supplies for Invoice. The items array is required, and fromJson throws
 * JsonDataException when it is null or absent. Any other top-level name is skipped.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class InvoicesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InvoicesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * This is a List<Invoice> adapter, so how each element parses depends on the Invoice adapter
   * that this Moshi instance provides.
   */
  private val listOfInvoiceAdapter: JsonAdapter<List<Invoice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Invoice::class.java), emptySet(),
      "items")

  public override fun fromJson(reader: JsonReader): InvoicesResponse {
    var items: List<Invoice>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for items fails here right away, while a missing key fails only after the
        // loop ends.
        0 -> items = listOfInvoiceAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'items' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array passes the check and yields an empty list.
    return InvoicesResponse(
        items = items ?: throw JsonDataException("Required property 'items' missing at " + reader.path)
    )
  }

  public override fun toJson(writer: JsonWriter, value: InvoicesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfInvoiceAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InvoicesResponse").append(')') }
}
