/*
 * Converts CreateEstimatedCostInvoiceRequest to and from JSON with Moshi, handing each field to a
 * per-type adapter obtained once at construction. fromJson walks the object's keys and matches
 * each against the options table by index. It keeps the values in nullable locals and builds the
 * request only after the object ends, throwing if a required key is absent or null. toJson writes
 * the five keys in one fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CreateEstimatedCostInvoiceRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<CreateEstimatedCostInvoiceRequest>() {
  /**
   * Positions in this list are the branch numbers in fromJson's when, so reordering the names
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("projectId", "amount",
      "depositAmountToApply", "markAllAsInvoiced", "closeProject")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "projectId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "amount")

  /**
   * Boxed Double, so a JSON null reads as null, and fromJson keeps it instead of rejecting it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "depositAmountToApply")

  /**
   * Shared by both boolean flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "markAllAsInvoiced")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CreateEstimatedCostInvoiceRequest").append(')')
  }

  /**
   * Null locals mark keys not yet seen; a repeated key overwrites the earlier value, so the last
   * occurrence wins.
   */
  public override fun fromJson(reader: JsonReader): CreateEstimatedCostInvoiceRequest {
    var projectId: String? = null
    var amount: Double? = null
    var depositAmountToApply: Double? = null
    var markAllAsInvoiced: Boolean? = null
    var closeProject: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          projectId = stringAdapter.fromJson(reader)
          if (projectId == null) {
              throw Util.unexpectedNull("projectId", "projectId", reader)
          }
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader)
          if (amount == null) {
              throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        2 -> {
          // No null check here, so depositAmountToApply ends up null both when it is sent as null
          // and when it is absent.
          depositAmountToApply = nullableDoubleAdapter.fromJson(reader)
        }
        3 -> {
          markAllAsInvoiced = booleanAdapter.fromJson(reader)
          if (markAllAsInvoiced == null) {
              throw Util.unexpectedNull("markAllAsInvoiced", "markAllAsInvoiced", reader)
          }
        }
        4 -> {
          closeProject = booleanAdapter.fromJson(reader)
          if (closeProject == null) {
              throw Util.unexpectedNull("closeProject", "closeProject", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader on the next key, so extra
          // fields from the sender are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after the whole object is consumed. For {"amount":5.0} alone,
    // projectId is tested first and missingProperty is thrown for it.
    return CreateEstimatedCostInvoiceRequest(
      projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
      amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
      depositAmountToApply = depositAmountToApply,
      markAllAsInvoiced = markAllAsInvoiced ?: throw
          Util.missingProperty("markAllAsInvoiced", "markAllAsInvoiced", reader),
      closeProject = closeProject ?: throw Util.missingProperty("closeProject",
          "closeProject", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateEstimatedCostInvoiceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projectId")
    stringAdapter.toJson(writer, value_.projectId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("depositAmountToApply")
    nullableDoubleAdapter.toJson(writer, value_.depositAmountToApply)
    writer.name("markAllAsInvoiced")
    booleanAdapter.toJson(writer, value_.markAllAsInvoiced)
    writer.name("closeProject")
    booleanAdapter.toJson(writer, value_.closeProject)
    writer.endObject()
  }
}
