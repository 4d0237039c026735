/*
 * Converts ModifyDravoTixRequest to and from JSON with Moshi's streaming API. It follows the same
 * pattern as the BelsaDexRequest adapter but has no costIncurredDate or dravoTixId, so it handles
 * eight keys instead of ten. Reading fills local variables key by key and builds the object only
 * after the closing brace. Writing emits every key in options order.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ModifyDravoTixRequest; only "name" is required, every other field may
 * be absent or JSON null and stays null.
 */
class ModifyDravoTixRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ModifyDravoTixRequest>() {
  /**
   * Branch numbers in fromJson follow this order. productId is 5 here, not 6 as in the
   * BelsaDexRequest table, so the indexes differ between the two adapters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "costPriceAmount",
      "unitPriceAmount", "quantity", "totalAmount", "productId", "priceType", "markupPercentage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  /**
   * Handles all four amount fields and markupPercentage.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "costPriceAmount")

  /**
   * Serves both productId and priceType.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "inventoryProductId")

  public override fun fromJson(reader: JsonReader): ModifyDravoTixRequest {
    var name: String? = null
    var costPriceAmount: Double? = null
    var unitPriceAmount: Double? = null
    var quantity: Double? = null
    var totalAmount: Double? = null
    var inventoryProductId: String? = null
    var priceType: String? = null
    var markupPercent: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for name is rejected here, while an absent name is caught only when the
          // object is built.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }

        1 -> costPriceAmount = nullableDoubleAdapter.fromJson(reader)
        2 -> unitPriceAmount = nullableDoubleAdapter.fromJson(reader)
        3 -> quantity = nullableDoubleAdapter.fromJson(reader)
        4 -> totalAmount = nullableDoubleAdapter.fromJson(reader)
        5 -> inventoryProductId = nullableStringAdapter.fromJson(reader)
        6 -> priceType = nullableStringAdapter.fromJson(reader)
        7 -> markupPercent = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped entirely, so payloads that carry extra fields still parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"Fix","quantity":2,"priceType":null} yields name Fix, quantity 2.0 and null
    // for every other field; an object without name throws here.
    return ModifyDravoTixRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        costPriceAmount = costPriceAmount,
        unitPriceAmount = unitPriceAmount,
        quantity = quantity,
        totalAmount = totalAmount,
        inventoryProductId = inventoryProductId,
        priceType = priceType,
        markupPercent = markupPercent,
    )
  }

  /**
   * Throws on a null value instead of writing JSON null; callers that want null output need the
   * nullSafe wrapper named in the message.
   */
  public override fun toJson(writer: JsonWriter, value_: ModifyDravoTixRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("costPriceAmount")
    nullableDoubleAdapter.toJson(writer, value_.costPriceAmount)
    writer.name("unitPriceAmount")
    nullableDoubleAdapter.toJson(writer, value_.unitPriceAmount)
    writer.name("quantity")
    nullableDoubleAdapter.toJson(writer, value_.quantity)
    writer.name("totalAmount")
    nullableDoubleAdapter.toJson(writer, value_.totalAmount)
    // The Kotlin property inventoryProductId is written under the key productId, matching the key
    // that fromJson reads.
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.inventoryProductId)
    writer.name("priceType")
    nullableStringAdapter.toJson(writer, value_.priceType)
    writer.name("markupPercentage")
    nullableDoubleAdapter.toJson(writer, value_.markupPercent)
    writer.endObject()
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ModifyDravoTixRequest").append(')') }
}
