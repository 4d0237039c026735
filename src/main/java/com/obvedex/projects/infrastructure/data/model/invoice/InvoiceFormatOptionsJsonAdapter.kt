/*
 * Converts InvoiceFormatOptions to and from a JSON object with three required fields: two strings
 * and a list of strings. Reading sends each known key to the matching delegate adapter and skips
 * unknown keys. The object is built only after the closing brace, so a missing key fails at the
 * end, while an explicit null fails at its own key. Writing emits all three keys in a fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class InvoiceFormatOptionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceFormatOptions>() {
  /**
   * The index of each name here is what selectName returns, so the branches in fromJson must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lineItemGroupType",
      "expenseLineItemGroupType", "lineItemDescriptionAttributes")

  /**
   * Both delegates come from the Moshi passed in, so any String or List adapters registered there
   * are used here; the trailing name argument only labels the property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "lineItemGroupType")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "lineItemDescriptionAttributes")

  public override fun fromJson(reader: JsonReader): InvoiceFormatOptions {
    var lineItemGroupType: String? = null
    var expenseLineItemGroupType: String? = null
    var lineItemDescriptionAttributes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once rather than leaving the local null.
        0 -> lineItemGroupType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lineItemGroupType", "lineItemGroupType", reader)
        1 -> expenseLineItemGroupType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("expenseLineItemGroupType", "expenseLineItemGroupType", reader)
        2 -> lineItemDescriptionAttributes = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lineItemDescriptionAttributes", "lineItemDescriptionAttributes",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the JSON leaves its local null, which throws a missing-property error
    // here; a repeated key is read again and the last value wins.
    return InvoiceFormatOptions(
        lineItemGroupType = lineItemGroupType ?: throw Util.missingProperty("lineItemGroupType",
            "lineItemGroupType", reader),
        expenseLineItemGroupType = expenseLineItemGroupType ?: throw
            Util.missingProperty("expenseLineItemGroupType", "expenseLineItemGroupType", reader),
        lineItemDescriptionAttributes = lineItemDescriptionAttributes ?: throw
            Util.missingProperty("lineItemDescriptionAttributes", "lineItemDescriptionAttributes",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvoiceFormatOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lineItemGroupType")
    stringAdapter.toJson(writer, value_.lineItemGroupType)
    writer.name("expenseLineItemGroupType")
    stringAdapter.toJson(writer, value_.expenseLineItemGroupType)
    writer.name("lineItemDescriptionAttributes")
    listOfStringAdapter.toJson(writer, value_.lineItemDescriptionAttributes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("InvoiceFormatOptions").append(')') }
}
