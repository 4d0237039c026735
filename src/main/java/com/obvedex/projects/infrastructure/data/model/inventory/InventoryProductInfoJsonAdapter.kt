/*
 * Converts InventoryProductInfo to and from a JSON object keyed by its six field names. Reading
 * collects each known field into a local and skips unknown names. It then builds the object:
 * productId, code and status must be present and non-null, while the two prices track presence in
 * a bit mask so absent ones take their declared defaults. Writing always emits all six names,
 * nulls included. The reflective constructor used for defaults is looked up once and cached.
 */
package com.obvedex.projects.infrastructure.data.model.inventory

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.Amount
import java.lang.reflect.Constructor

class InventoryProductInfoJsonAdapter(moshi: Moshi) : JsonAdapter<InventoryProductInfo>() {
  /**
   * Name order sets the indices returned by selectName in fromJson, so it must match the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "code",
      "name", "salesUnitPrice", "purchasesUnitPrice", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java,
      emptySet(), "salesUnitPrice")

  /**
   * Filled on the first read that lacks a price field; concurrent first reads may each look it up,
   * and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<InventoryProductInfo>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("InventoryProductInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): InventoryProductInfo {
    var productId: String? = null
    var code: String? = null
    var name: String? = null
    var salesUnitPrice: Amount? = null
    var purchasesUnitPrice: Amount? = null
    var status: String? = null
    // Bits of parameters with defaults that were read; a cleared bit means "present".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here, before the object is built; an absent field
        // fails later as missing.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> {
          salesUnitPrice = nullableAmountAdapter.fromJson(reader)
          // Bit 3 matches salesUnitPrice's position among the constructor parameters; an explicit
          // JSON null still clears it.
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          purchasesUnitPrice = nullableAmountAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 3 (8) and 4 (16) cleared is -25, so this branch runs only when both prices
    // appeared and the regular constructor can take every value.
    if (mask0 == -25) {
      // Both defaulted parameters were present.
      return InventoryProductInfo(
          productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
          name = name,
          salesUnitPrice = salesUnitPrice,
          purchasesUnitPrice = purchasesUnitPrice,
          status = status ?: throw Util.missingProperty("status", "status", reader)
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing parameters.
      val localConstructor: Constructor<InventoryProductInfo> = this.constructorRef
          ?: InventoryProductInfo::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Amount::class.java, Amount::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing mask tells the constructor which parameters to default; for example, with
      // only salesUnitPrice present the mask is -9, leaving bit 4 set so purchasesUnitPrice
      // becomes null.
      return localConstructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "productId", reader),
          code ?: throw Util.missingProperty("code", "code", reader),
          name,
          salesUnitPrice,
          purchasesUnitPrice,
          status ?: throw Util.missingProperty("status", "status", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InventoryProductInfo?) {
    // Null values are rejected here; wrapping this adapter with nullSafe is the way to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("salesUnitPrice")
    nullableAmountAdapter.toJson(writer, value_.salesUnitPrice)
    writer.name("purchasesUnitPrice")
    nullableAmountAdapter.toJson(writer, value_.purchasesUnitPrice)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
