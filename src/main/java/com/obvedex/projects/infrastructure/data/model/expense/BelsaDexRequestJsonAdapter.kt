/*
 * Converts BelsaDexRequest to and from JSON by hand with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table and hands its value to one of three
 * shared adapters. It builds the object only after the closing brace is read. toJson writes all
 * ten keys in table order.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Same shape as the estimated request plus "costIncurredDate" and "dravoTixId"; only
 * "name" is required.
 */
class BelsaDexRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BelsaDexRequest>() {
  /**
   * The index of each key here is its branch number in fromJson; for example productId is 6, so
   * adding or reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "costIncurredDate",
      "costPriceAmount", "unitPriceAmount", "quantity", "totalAmount", "productId", "priceType",
      "markupPercentage", "dravoTixId")

  /**
   * Used only for name; fromJson turns an explicit JSON null for name into an error instead of
   * accepting it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  /**
   * One nullable String adapter serves costIncurredDate, productId, priceType and
   * dravoTixId; the "costIncurredDate" name only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "costIncurredDate")

  /**
   * Shared by costPriceAmount, unitPriceAmount, quantity, totalAmount and markupPercentage; the
   * boxed Double type lets JSON null read back as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "costPriceAmount")

  public override fun fromJson(reader: JsonReader): BelsaDexRequest {
    var name: String? = null
    var costIncurredDate: String? = null
    var costPriceAmount: Double? = null
    var unitPriceAmount: Double? = null
    var quantity: Double? = null
    var totalAmount: Double? = null
    var inventoryProductId: String? = null
    var priceType: String? = null
    var markupPercent: Double? = null
    var dravoTixId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null name fails at once. A repeated key simply overwrites the earlier value,
        // so the last occurrence wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> costIncurredDate = nullableStringAdapter.fromJson(reader)
        2 -> costPriceAmount = nullableDoubleAdapter.fromJson(reader)
        3 -> unitPriceAmount = nullableDoubleAdapter.fromJson(reader)
        4 -> quantity = nullableDoubleAdapter.fromJson(reader)
        5 -> totalAmount = nullableDoubleAdapter.fromJson(reader)
        6 -> inventoryProductId = nullableStringAdapter.fromJson(reader)
        7 -> priceType = nullableStringAdapter.fromJson(reader)
        8 -> markupPercent = nullableDoubleAdapter.fromJson(reader)
        9 -> dravoTixId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched key unread, so both the name and its value must be
          // skipped to keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing name is reported only here, after the whole object has been read. Example:
    // {"name":"A","productId":"p1","x":1} gives name A, inventoryProductId p1 and null for every
    // other field.
    return BelsaDexRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        costIncurredDate = costIncurredDate,
        costPriceAmount = costPriceAmount,
        unitPriceAmount = unitPriceAmount,
        quantity = quantity,
        totalAmount = totalAmount,
        inventoryProductId = inventoryProductId,
        priceType = priceType,
        markupPercent = markupPercent,
        dravoTixId = dravoTixId,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BelsaDexRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including the null ones; whether a null key shows up in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("costIncurredDate")
    nullableStringAdapter.toJson(writer, value_.costIncurredDate)
    writer.name("costPriceAmount")
    nullableDoubleAdapter.toJson(writer, value_.costPriceAmount)
    writer.name("unitPriceAmount")
    nullableDoubleAdapter.toJson(writer, value_.unitPriceAmount)
    writer.name("quantity")
    nullableDoubleAdapter.toJson(writer, value_.quantity)
    writer.name("totalAmount")
    nullableDoubleAdapter.toJson(writer, value_.totalAmount)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.inventoryProductId)
    writer.name("priceType")
    nullableStringAdapter.toJson(writer, value_.priceType)
    writer.name("markupPercentage")
    nullableDoubleAdapter.toJson(writer, value_.markupPercent)
    writer.name("dravoTixId")
    nullableStringAdapter.toJson(writer, value_.dravoTixId)
    writer.endObject()
  }

  /**
   * The 42 passed to buildString is only an initial capacity for the builder.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BelsaDexRequest").append(')') }
}
