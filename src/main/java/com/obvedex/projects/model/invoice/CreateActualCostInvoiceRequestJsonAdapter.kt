/*
 * Converts CreateActualCostInvoiceRequest to and from a JSON object, handing each property to a
 * child adapter that is obtained from the Moshi instance at construction. fromJson walks the
 * object once and matches each key against options by index. It collects values into nullable
 * locals and builds the request only after endObject, so that missing required properties can be
 * reported. toJson writes all six keys in the same fixed order as options.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreateActualCostInvoiceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateActualCostInvoiceRequest>() {
  /**
   * The key order here fixes the indices 0 to 5 that the when branches in fromJson rely on, so
   * adding or reordering a key means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("projectId", "expenseIds", "timeEntryIds",
      "fixedPriceTaskIds", "depositAmountToApply", "invoiceFormatOptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "projectId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "expenseIds")

  /**
   * The boxed Double type lets this adapter return null for a JSON null deposit instead of
   * requiring a number.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "depositAmountToApply")

  private val nullableInvoiceFormatOptionsAdapter: JsonAdapter<InvoiceFormatOptions?> =
      moshi.adapter(InvoiceFormatOptions::class.java, emptySet(), "invoiceFormatOptions")

  @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
  override fun fromJson(reader: JsonReader): CreateActualCostInvoiceRequest {
    var projectId: String? = null
    var expenseIds: List<String>? = null
    var timeEntryIds: List<String>? = null
    var fixedPriceTaskIds: List<String>? = null
    var depositAmountToApply: Double? = null
    var invoiceFormatOptions: InvoiceFormatOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for any other key; if a key
      // repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> projectId = stringAdapter.fromJson(reader) 
            ?: throw JsonDataException("Non-null value 'projectId' was null at ${reader.path}")
        1 -> expenseIds = listOfStringAdapter.fromJson(reader) 
            ?: throw JsonDataException("Non-null value 'expenseIds' was null at ${reader.path}")
        2 -> timeEntryIds = listOfStringAdapter.fromJson(reader) 
            ?: throw JsonDataException("Non-null value 'timeEntryIds' was null at ${reader.path}")
        3 -> fixedPriceTaskIds = listOfStringAdapter.fromJson(reader) 
            ?: throw JsonDataException("Non-null value 'fixedPriceTaskIds' was null at ${reader.path}")
        // These last two fields accept JSON null and simply stay null, unlike the four required
        // fields above.
        4 -> depositAmountToApply = nullableDoubleAdapter.fromJson(reader)
        5 -> invoiceFormatOptions = nullableInvoiceFormatOptionsAdapter.fromJson(reader)
        -1 -> {
          // On -1 the name has not been consumed yet, so it must be skipped before its value; the
          // ignored value may be any nested JSON.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence of the required fields is checked only here, so an object lacking expenseIds fails
    // even if every other key parsed; an empty list is accepted.
    return CreateActualCostInvoiceRequest(
        projectId = projectId ?: throw JsonDataException("Required property 'projectId' missing at ${reader.path}"),
        expenseIds = expenseIds ?: throw JsonDataException("Required property 'expenseIds' missing at ${reader.path}"),
        timeEntryIds = timeEntryIds ?: throw JsonDataException("Required property 'timeEntryIds' missing at ${reader.path}"),
        fixedPriceTaskIds = fixedPriceTaskIds ?: throw JsonDataException("Required property 'fixedPriceTaskIds' missing at ${reader.path}"),
        depositAmountToApply = depositAmountToApply,
        invoiceFormatOptions = invoiceFormatOptions,
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateActualCostInvoiceRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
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
    writer.name("depositAmountToApply")
    nullableDoubleAdapter.toJson(writer, value.depositAmountToApply)
    writer.name("invoiceFormatOptions")
    nullableInvoiceFormatOptionsAdapter.toJson(writer, value.invoiceFormatOptions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateActualCostInvoiceRequest)"
}
