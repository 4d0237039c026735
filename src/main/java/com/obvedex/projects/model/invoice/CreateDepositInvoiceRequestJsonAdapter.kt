/*
 * Reads and writes CreateDepositInvoiceRequest as a JSON object with two required keys, projectId
 * and amount, using string and double adapters from the Moshi instance. fromJson keeps each value
 * in a nullable local, skips unknown keys, and fails if either value is still absent once the
 * object ends.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateDepositInvoiceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateDepositInvoiceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("projectId", "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "projectId")

  /**
   * Uses the primitive double type because amount may not be null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
  override fun fromJson(reader: JsonReader): CreateDepositInvoiceRequest {
    var projectId: String? = null
    var amount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> projectId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'projectId' was null at ${reader.path}")
        // A JSON null amount is rejected here, while an absent amount is rejected after endObject
        // below.
        1 -> amount = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'amount' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"projectId":"p1"} passes through the loop without error but throws the
    // missing-amount exception here.
    return CreateDepositInvoiceRequest(
        projectId = projectId ?: throw JsonDataException("Required property 'projectId' missing at ${reader.path}"),
        amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateDepositInvoiceRequest?) {
    // Null requests must be handled by a nullSafe wrapper; this adapter rejects them itself.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projectId")
    stringAdapter.toJson(writer, value.projectId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateDepositInvoiceRequest)"
}
