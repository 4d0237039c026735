/*
 * Reads and writes Address as a JSON object whose only required key is "addressType", with eight
 * optional string keys. For each optional key, fromJson keeps a value and a flag saying whether
 * the key appeared. It then builds an Address from addressType alone so the constructor defaults
 * fill the rest, and copies in only the flagged values. A key present with JSON null therefore
 * sets null explicitly, while an absent key keeps its default. toJson writes all nine keys in
 * declaration order.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.JsonDataException

class AddressJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<Address>() {
  /**
   * The position of each name in this list is its case number in fromJson, so any reordering here
   * must be matched in the when branches.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("addressType", "addressLine1", "addressLine2",
      "addressLine3", "addressLine4", "city", "region", "postalCode", "country")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "addressType")

  /**
   * All eight optional fields share this adapter.
   */
  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "addressLine1")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): Address {
    var addressType: String? = null
    var addressLine1: String? = null
    // Each Set flag separates "key absent" from "key present with null", which a nullable value
    // alone cannot express.
    var addressLine1Set = false
    var addressLine2: String? = null
    var addressLine2Set = false
    var addressLine3: String? = null
    var addressLine3Set = false
    var addressLine4: String? = null
    var addressLine4Set = false
    var city: String? = null
    var citySet = false
    var region: String? = null
    var regionSet = false
    var postalCode: String? = null
    var postalCodeSet = false
    var country: String? = null
    var countrySet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null addressType fails at once with the current path, and an absent one fails only
          // after the object ends.
          addressType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'addressType' was null at ${reader.path}")
        }
        1 -> {
          addressLine1 = nullableStringAdapter.fromJson(reader)
          addressLine1Set = true
        }
        2 -> {
          addressLine2 = nullableStringAdapter.fromJson(reader)
          addressLine2Set = true
        }
        3 -> {
          addressLine3 = nullableStringAdapter.fromJson(reader)
          addressLine3Set = true
        }
        4 -> {
          addressLine4 = nullableStringAdapter.fromJson(reader)
          addressLine4Set = true
        }
        5 -> {
          city = nullableStringAdapter.fromJson(reader)
          citySet = true
        }
        6 -> {
          region = nullableStringAdapter.fromJson(reader)
          regionSet = true
        }
        7 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          postalCodeSet = true
        }
        8 -> {
          country = nullableStringAdapter.fromJson(reader)
          countrySet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Build with defaults first, then override only the properties present in the JSON.
    val constructorResult = Address(
        addressType = addressType ?: throw JsonDataException("Required property 'addressType' missing at ${reader.path}")
    )
    // For example, {"addressType":"home","city":null} sets citySet, so city is copied as null,
    // while the unset addressLine1 takes constructorResult.addressLine1, which is the default
    // null. With every default null, the result equals a direct constructor call, and the flags
    // only make a difference if a default is changed.
    return constructorResult.copy(
        addressLine1 = if (addressLine1Set) addressLine1 else constructorResult.addressLine1,
        addressLine2 = if (addressLine2Set) addressLine2 else constructorResult.addressLine2,
        addressLine3 = if (addressLine3Set) addressLine3 else constructorResult.addressLine3,
        addressLine4 = if (addressLine4Set) addressLine4 else constructorResult.addressLine4,
        city = if (citySet) city else constructorResult.city,
        region = if (regionSet) region else constructorResult.region,
        postalCode = if (postalCodeSet) postalCode else constructorResult.postalCode,
        country = if (countrySet) country else constructorResult.country
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Address?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optionals are still written through the nullable adapter, so reading this output back
    // sets every flag.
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

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Address").append(')') }
}
