/*
 * Converts an InvoiceLineItem to and from a JSON object with Moshi, using child adapters obtained
 * once from the Moshi instance. Reading walks the object's keys, fills one nullable local per
 * property and builds the item only after the object is closed. lineItemId and projectId must be
 * present and non-null; the other nine properties may be null or absent. Writing emits all eleven
 * properties in a fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.obvedex.projects.infrastructure.data.model.Amount

class InvoiceLineItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvoiceLineItem>() {
  /**
   * The order of these names matters: selectName returns a name's position here, and fromJson's
   * when branches rely on it, so "quantity" must stay at index 6 and "type" at index 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lineItemId", "projectId",
      "timeEntryIds", "expenseId", "fixedPriceTaskId", "name", "quantity", "unitPrice", "total",
      "code", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "lineItemId")

  /**
   * The list adapter is built from a parameterized List<String> type, so each element is read by
   * Moshi's String adapter.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "timeEntryIds")

  /**
   * One nullable String adapter serves expenseId, fixedPriceTaskId, name, code and type; the field
   * name given here is only the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expenseId")

  /**
   * javaObjectType asks for boxed java.lang.Double rather than primitive double, so a JSON null
   * can be read as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "quantity")

  private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java,
      emptySet(), "unitPrice")

  /**
   * The capacity 37 is the exact label length: 21 characters for "GeneratedJsonAdapter(", 15 for
   * "InvoiceLineItem" and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvoiceLineItem").append(')') }

  override fun fromJson(reader: JsonReader): InvoiceLineItem {
    reader.beginObject()
    // Every local starts as null, so an absent key and an explicit JSON null look the same for the
    // nullable properties. If a key appears twice, the later value overwrites the earlier one.
    var lineItemId: String? = null
    var projectId: String? = null
    var timeEntryIds: List<String>? = null
    var expenseId: String? = null
    var fixedPriceTaskId: String? = null
    var name: String? = null
    var quantity: Double? = null
    var unitPrice: Amount? = null
    var total: Amount? = null
    var code: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a required property fails here with the JSON path. An absent key
          // is caught later, when the item is built.
          lineItemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineItemId",
              "lineItemId", reader)
        }
        1 -> {
          projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
              "projectId", reader)
        }
        2 -> {
          timeEntryIds = nullableListOfStringAdapter.fromJson(reader)
        }
        3 -> {
          expenseId = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          fixedPriceTaskId = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          quantity = nullableDoubleAdapter.fromJson(reader)
        }
        7 -> {
          unitPrice = nullableAmountAdapter.fromJson(reader)
        }
        8 -> {
          total = nullableAmountAdapter.fromJson(reader)
        }
        9 -> {
          code = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          type = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required properties are checked only after endObject, so a missing lineItemId or projectId
    // is reported after the whole object has been read.
    return InvoiceLineItem(
        lineItemId = lineItemId ?: throw Util.missingProperty("lineItemId", "lineItemId", reader),
        projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
        timeEntryIds = timeEntryIds,
        expenseId = expenseId,
        fixedPriceTaskId = fixedPriceTaskId,
        name = name,
        quantity = quantity,
        unitPrice = unitPrice,
        total = total,
        code = code,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvoiceLineItem?) {
    if (value_ == null) {
      // A null value is rejected here; nullSafe() must wrap the adapter where a null item can
      // occur.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to the child adapters. Unless the writer has serializeNulls
    // enabled, Moshi drops those names from the output.
    writer.beginObject()
    writer.name("lineItemId")
    stringAdapter.toJson(writer, value_.lineItemId)
    writer.name("projectId")
    stringAdapter.toJson(writer, value_.projectId)
    writer.name("timeEntryIds")
    nullableListOfStringAdapter.toJson(writer, value_.timeEntryIds)
    writer.name("expenseId")
    nullableStringAdapter.toJson(writer, value_.expenseId)
    writer.name("fixedPriceTaskId")
    nullableStringAdapter.toJson(writer, value_.fixedPriceTaskId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("quantity")
    nullableDoubleAdapter.toJson(writer, value_.quantity)
    writer.name("unitPrice")
    nullableAmountAdapter.toJson(writer, value_.unitPrice)
    writer.name("total")
    nullableAmountAdapter.toJson(writer, value_.total)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
