/*
 * Reads and writes InvoiceLineItem as JSON with Moshi by walking the object's names in a stream.
 * fromJson matches each name against the options table by index and collects values into local
 * variables. It builds the item only after the object closes. toJson passes each property, null or
 * not, to its adapter in a fixed order. lineItemId and projectId must be present and non-null,
 * while every other property may be missing or null.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.obvedex.projects.model.Amount

public class InvoiceLineItemJsonAdapter(moshi: Moshi) : JsonAdapter<InvoiceLineItem>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so the two must stay
   * aligned. selectName returns -1 for any name that is not in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lineItemId", "projectId",
      "timeEntryIds", "expenseId", "fixedPriceTaskId", "name", "quantity", "unitPrice", "total",
      "code", "type")

  /**
   * This non-null String adapter is shared by both required properties, lineItemId and projectId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lineItemId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "timeEntryIds")

  /**
   * One adapter serves all five optional String properties: expenseId, fixedPriceTaskId, name,
   * code and type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expenseId")

  /**
   * javaObjectType requests the boxed Double, so a JSON null can come back as null instead of a
   * primitive.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "quantity")

  /**
   * This adapter is shared by both unitPrice and total.
   */
  private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java,
      emptySet(), "unitPrice")

  /**
   * The locals start as null so that a property missing from the JSON can be detected after the
   * loop. If a name repeats, the later value overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): InvoiceLineItem {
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
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once, reporting the reader's
        // path, rather than being treated as absent.
        0 -> lineItemId = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'lineItemId' was null at " + reader.path)
        1 -> projectId = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'projectId' was null at " + reader.path)
        2 -> timeEntryIds = nullableListOfStringAdapter.fromJson(reader)
        3 -> expenseId = nullableStringAdapter.fromJson(reader)
        4 -> fixedPriceTaskId = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> quantity = nullableDoubleAdapter.fromJson(reader)
        7 -> unitPrice = nullableAmountAdapter.fromJson(reader)
        8 -> total = nullableAmountAdapter.fromJson(reader)
        9 -> code = nullableStringAdapter.fromJson(reader)
        10 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required properties are detected only here, after endObject. For example,
    // {"projectId":"p1"} reaches this point and then throws for lineItemId.
    return InvoiceLineItem(
        lineItemId = lineItemId ?: throw JsonDataException("Required property 'lineItemId' missing at " + reader.path),
        projectId = projectId ?: throw JsonDataException("Required property 'projectId' missing at " + reader.path),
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

  public override fun toJson(writer: JsonWriter, value: InvoiceLineItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lineItemId")
    stringAdapter.toJson(writer, value.lineItemId)
    writer.name("projectId")
    stringAdapter.toJson(writer, value.projectId)
    // Optional properties go to their adapters even when they are null, so how a null appears in
    // the output depends on the writer's settings.
    writer.name("timeEntryIds")
    nullableListOfStringAdapter.toJson(writer, value.timeEntryIds)
    writer.name("expenseId")
    nullableStringAdapter.toJson(writer, value.expenseId)
    writer.name("fixedPriceTaskId")
    nullableStringAdapter.toJson(writer, value.fixedPriceTaskId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("quantity")
    nullableDoubleAdapter.toJson(writer, value.quantity)
    writer.name("unitPrice")
    nullableAmountAdapter.toJson(writer, value.unitPrice)
    writer.name("total")
    nullableAmountAdapter.toJson(writer, value.total)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InvoiceLineItem").append(')') }
}
