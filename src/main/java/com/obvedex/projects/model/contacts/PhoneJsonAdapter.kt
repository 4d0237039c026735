/*
 * Converts Phone to and from a JSON object with Moshi. fromJson reads the keys once in any order,
 * keeps each value in a nullable local, and builds the Phone only after the closing brace, once it
 * has checked that the required fields arrived. toJson writes all four keys in a fixed order. Both
 * directions share the two String adapters taken from the Moshi instance at construction.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Phone>() {
  /**
   * The index order here must match the when branches in fromJson, so phoneType is 0 and
   * phoneCountryCode is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phoneType",
      "phoneNumber", "phoneAreaCode", "phoneCountryCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneType")

  /**
   * Same String type as stringAdapter, but a JSON null is kept as null here, so it serves the two
   * optional codes.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "areaCode")

  override fun fromJson(reader: JsonReader): Phone {
    var phoneType: String? = null
    var phoneNumber: String? = null
    var areaCode: String? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails here at once, while an absent key fails only later when the
          // Phone is built.
          phoneType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'phoneType' was null at ${reader.path}")
        }
        1 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'phoneNumber' was null at ${reader.path}")
        }
        2 -> {
          areaCode = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, nested content included, are consumed so
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value, and a missing required key throws here after the
    // whole object has been read.
    return Phone(
        phoneType = phoneType ?: throw JsonDataException("Required property 'phoneType' missing at ${reader.path}"),
        phoneNumber = phoneNumber ?: throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}"),
        areaCode = areaCode,
        countryCode = countryCode)
  }

  /**
   * A null Phone is refused, and absent codes are written as JSON null rather than left out.
   */
  override fun toJson(writer: JsonWriter, value: Phone?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneType")
    stringAdapter.toJson(writer, value.phoneType)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("phoneAreaCode")
    nullableStringAdapter.toJson(writer, value.areaCode)
    writer.name("phoneCountryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Phone)"
}
