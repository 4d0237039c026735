/*
 * Reads and writes Address as JSON for Moshi. fromJson stores each known key in a local variable
 * and tracks in a bit mask which optional keys appeared. It then calls either the primary
 * constructor or, if any optional key was missing, the Kotlin default-arguments constructor, which
 * is found by reflection and cached in constructorRef. toJson writes all nine keys in option-table
 * order, and both directions share the String adapters obtained at construction.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
  /**
   * Each key's position is the index selectName yields and, for optional keys, also the mask bit
   * that is cleared when the key is read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addressType", "addressLine1",
      "addressLine2", "addressLine3", "addressLine4", "city", "region", "postalCode", "country")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "addressType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "addressLine1")

  /**
   * Looked up on the first read that omits an optional key and reused afterwards; concurrent first
   * reads may each perform the lookup and store the result.
   */
  @Volatile
  private var constructorRef: Constructor<Address>? = null

  override fun fromJson(reader: JsonReader): Address {
    var addressType: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var addressLine3: String? = null
    var addressLine4: String? = null
    var city: String? = null
    var region: String? = null
    var postalCode: String? = null
    var country: String? = null
    reader.beginObject()
    // Starts with every bit set; bit n stands for constructor parameter n, and a set bit tells the
    // default-arguments constructor to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> addressType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("addressType",
              "addressType", reader)
        1 -> {
          addressLine1  = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 because addressLine1 was present; the later branches clear bits 2 through
          // 8 for the following keys in the same way.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          addressLine2  = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          addressLine3  = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          addressLine4  = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          city  = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          region  = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          postalCode  = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          country  = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional properties were present, so the primary constructor can be used.
    if (mask0 == 0xfffffe01.toInt()) {
      return Address(
          addressType = addressType ?: throw missingProperty("addressType", "addressType", reader),
          addressLine1 = addressLine1,
          addressLine2 = addressLine2,
          addressLine3 = addressLine3,
          addressLine4 = addressLine4,
          city = city,
          region = region,
          postalCode = postalCode,
          country = country
      )
    } else {
      // The parameters are the nine Strings followed by the int mask and the marker that Kotlin
      // appends to a constructor with default values.
      val localConstructor: Constructor<Address> = this.constructorRef ?:
          Address::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Example: if only addressType and city are present, mask0 is 0xffffffdf, so city keeps its
      // read value and the other optional fields take their null defaults; an absent addressType
      // throws before construction.
      return localConstructor.newInstance(
          addressType ?: throw missingProperty("addressType", "addressType", reader),
          addressLine1,
          addressLine2,
          addressLine3,
          addressLine4,
          city,
          region,
          postalCode,
          country,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key, including those whose value is null, in option-table order.
   */
  override fun toJson(writer: JsonWriter, value_: Address?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addressType")
    stringAdapter.toJson(writer, value_.addressType)
    writer.name("addressLine1")
    nullableStringAdapter.toJson(writer, value_.addressLine1)
    writer.name("addressLine2")
    nullableStringAdapter.toJson(writer, value_.addressLine2)
    writer.name("addressLine3")
    nullableStringAdapter.toJson(writer, value_.addressLine3)
    writer.name("addressLine4")
    nullableStringAdapter.toJson(writer, value_.addressLine4)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value_.region)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }

  /**
   * 29 is the length of GeneratedJsonAdapter(Address).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')') }
}
