/*
 * Converts a CreateActualCostInvoiceRequest to and from a JSON object with six keys. The four
 * required properties share two adapters, one for String and one for List<String>, each taken from
 * Moshi once at construction. fromJson collects the values into nullable locals and builds the
 * request only after endObject, so the keys may arrive in any order. toJson writes all six names
 * in declaration order.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateActualCostInvoiceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateActualCostInvoiceRequest>() {
  /**
   * Each name's position in this list is the index selectName returns, so reordering these names
   * must be matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("projectId",
      "expenseIds",
      "timeEntryIds",
      "fixedPriceTaskIds",
      "depositAmountToApply",
      "invoiceFormatOptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "projectId")

  /**
   * One adapter serves all three ID lists, because they share the same element type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "expenseIds")

  /**
   * Uses the boxed Double type so that the adapter's result can be null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "depositAmountToApply")

  private val nullableInvoiceFormatOptionsAdapter: JsonAdapter<InvoiceFormatOptions?> =
      moshi.adapter<InvoiceFormatOptions>(InvoiceFormatOptions::class.java, emptySet(), "invoiceFormatOptions")

  /**
   * Capacity 52 is the exact result length: 21 + 30 + 1.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CreateActualCostInvoiceRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateActualCostInvoiceRequest {
    var projectId: String? = null
    var expenseIds: List<String>? = null
    var timeEntryIds: List<String>? = null
    var fixedPriceTaskIds: List<String>? = null
    var depositAmountToApply: Double? = null
    var invoiceFormatOptions: InvoiceFormatOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          projectId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("projectId", "projectId", reader)
        }
        1 -> {
          expenseIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("expenseIds", "expenseIds", reader)
        }
        2 -> {
          timeEntryIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("timeEntryIds", "timeEntryIds", reader)
        }
        3 -> {
          fixedPriceTaskIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fixedPriceTaskIds", "fixedPriceTaskIds", reader)
        }
        // Unlike the required keys, this one has no null check, so a JSON null leaves
        // depositAmountToApply null, just as omitting the key does.
        4 -> {
          depositAmountToApply = nullableDoubleAdapter.fromJson(reader)
        }
        5 -> {
          invoiceFormatOptions = nullableInvoiceFormatOptionsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required list whose key never appeared fails with a missing-property error, while the two
    // optional properties pass through as null.
    return CreateActualCostInvoiceRequest(
        projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
        expenseIds = expenseIds ?: throw Util.missingProperty("expenseIds", "expenseIds", reader),
        timeEntryIds = timeEntryIds ?: throw Util.missingProperty("timeEntryIds", "timeEntryIds",
            reader),
        fixedPriceTaskIds = fixedPriceTaskIds ?: throw
            Util.missingProperty("fixedPriceTaskIds", "fixedPriceTaskIds", reader),
        depositAmountToApply = depositAmountToApply,
        invoiceFormatOptions = invoiceFormatOptions
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateActualCostInvoiceRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projectId")
    stringAdapter.toJson(writer, value.projectId)
    writer.name("expenseIds")
    listOfStringAdapter.toJson(writer, value.expenseIds)
    writer.name("timeEntryIds")
    listOfStringAdapter.toJson(writer, value.timeEntryIds)
    writer.name("fixedPriceTaskIds")
    listOfStringAdapter.toJson(writer, value.fixedPriceTaskIds)
    // Optional values are still named here. When the value is null, the writer's serializeNulls
    // setting decides whether the key appears with null or the name is dropped.
    writer.name("depositAmountToApply")
    nullableDoubleAdapter.toJson(writer, value.depositAmountToApply)
    writer.name("invoiceFormatOptions")
    nullableInvoiceFormatOptionsAdapter.toJson(writer, value.invoiceFormatOptions)
    writer.endObject()
  }
}
