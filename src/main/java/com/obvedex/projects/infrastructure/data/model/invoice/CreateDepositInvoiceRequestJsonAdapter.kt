/*
 * Maps a CreateDepositInvoiceRequest to and from a JSON object with the required keys "projectId"
 * and "amount". fromJson accepts the keys in any order, ignores unknown ones, and builds the
 * request only after the object is closed. An absent key therefore raises a missing-property error
 * naming it, while an explicit null raises an unexpected-null error. toJson writes projectId
 * before amount.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateDepositInvoiceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateDepositInvoiceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("projectId",
      "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "projectId")

  /**
   * Requests the primitive double type, because amount is non-null in the model.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "amount")

  /**
   * Capacity 49 is exact: 21 prefix characters, 27 for the type name and one parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CreateDepositInvoiceRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateDepositInvoiceRequest {
    var projectId: String? = null
    var amount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          projectId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("projectId", "projectId", reader)
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateDepositInvoiceRequest(
        projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  /**
   * Passing null throws at once, so callers needing null output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CreateDepositInvoiceRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projectId")
    stringAdapter.toJson(writer, value.projectId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
