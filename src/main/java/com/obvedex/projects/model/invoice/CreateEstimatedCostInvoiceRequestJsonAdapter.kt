/*
 * Converts CreateEstimatedCostInvoiceRequest to and from JSON with three keys, two required and
 * one nullable. fromJson gathers values in nullable locals while scanning the object and ignores
 * unknown keys. It builds the request after endObject and throws JsonDataException when projectId
 * or amount is null or absent. toJson writes all three keys in options order.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateEstimatedCostInvoiceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateEstimatedCostInvoiceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("projectId", "amount", "depositAmountToApply")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "projectId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  /**
   * The boxed Double type lets a JSON null deposit read as null rather than fail, while amount
   * above uses the primitive type.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "depositAmountToApply")

  @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
  override fun fromJson(reader: JsonReader): CreateEstimatedCostInvoiceRequest {
    var projectId: String? = null
    var amount: Double? = null
    var depositAmountToApply: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> projectId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'projectId' was null at ${reader.path}")
        1 -> amount = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'amount' was null at ${reader.path}")
        // There is no null check here, so depositAmountToApply stays null both when the key is
        // missing and when it is JSON null.
        2 -> depositAmountToApply = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"projectId":"p1","amount":250.0} yields a request with amount 250.0 and
    // depositAmountToApply null.
    return CreateEstimatedCostInvoiceRequest(
        projectId = projectId ?: throw JsonDataException("Required property 'projectId' missing at ${reader.path}"),
        amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}"),
        depositAmountToApply = depositAmountToApply
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateEstimatedCostInvoiceRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projectId")
    stringAdapter.toJson(writer, value.projectId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("depositAmountToApply")
    // With the writer's default settings, a null deposit drops the depositAmountToApply key from
    // the output rather than writing null.
    nullableDoubleAdapter.toJson(writer, value.depositAmountToApply)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateEstimatedCostInvoiceRequest)"
}
