/*
 * Maps MyProjectsOrg to and from a flat JSON object. fromJson matches each key to an index in
 * options and stores the value in a nullable local. It then requires every field except statusCode
 * before building the object. toJson writes every key in a fixed order under the same JSON names,
 * so what it writes can be read back. The string, nullable string and boolean adapters come from
 * the Moshi instance passed in.
 */
package com.obvedex.projects.orgs.projectorgs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyProjectsOrgJsonAdapter(moshi: Moshi) : JsonAdapter<MyProjectsOrg>() {
  /**
   * selectName returns a key's position in this list, which must match the when branches below.
   * For example, "class" is index 7, which fills orgClass.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "legalName", "shortCode",
      "defaultCurrency", "timeZone", "region", "country", "class", "status", "isProvisioned")

  /**
   * One adapter serves all eight non-null string fields; "name" is only the label handed to Moshi.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  /**
   * Used only for "status", the one field that may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "statusCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
      "isProvisioned")

  override fun toString(): String = "GeneratedJsonAdapter(MyProjectsOrg)"

  override fun fromJson(reader: JsonReader): MyProjectsOrg {
    var name: String? = null
    var legalName: String? = null
    var shortCode: String? = null
    var defaultCurrencyId: String? = null
    var timeZone: String? = null
    var region: String? = null
    var country: String? = null
    var orgClass: String? = null
    var statusCode: String? = null
    // Each local starts as null to mean "not seen yet", and the missing-key checks at the end rely
    // on that.
    var isProvisioned: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null field fails at once with the reader's path, rather than
          // waiting for the missing-key check.
          name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'name' was null at ${reader.path}")
        }
        1 -> {
          legalName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'legalName' was null at ${reader.path}")
        }
        2 -> {
          shortCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'shortCode' was null at ${reader.path}")
        }
        3 -> {
          defaultCurrencyId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'defaultCurrencyId' was null at ${reader.path}")
        }
        4 -> {
          timeZone = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'timeZone' was null at ${reader.path}")
        }
        5 -> {
          region = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'region' was null at ${reader.path}")
        }
        6 -> {
          country = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'country' was null at ${reader.path}")
        }
        7 -> {
          orgClass = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'orgClass' was null at ${reader.path}")
        }
        8 -> {
          // A missing "status" and "status":null both leave statusCode null.
          statusCode = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          // The JSON value must be a boolean, and a null fails here.
          isProvisioned = booleanAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'isProvisioned' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name means an unknown key with a nested object or
          // array is passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after the whole object is read, so when a key repeats, the last value wins. Checks go
    // in argument order, so {"name":"A"} fails with "Required property 'legalName' missing".
    return MyProjectsOrg(
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        legalName = legalName ?: throw JsonDataException("Required property 'legalName' missing at ${reader.path}"),
        shortCode = shortCode ?: throw JsonDataException("Required property 'shortCode' missing at ${reader.path}"),
        defaultCurrencyId = defaultCurrencyId ?: throw JsonDataException("Required property 'defaultCurrencyId' missing at ${reader.path}"),
        timeZone = timeZone ?: throw JsonDataException("Required property 'timeZone' missing at ${reader.path}"),
        region = region ?: throw JsonDataException("Required property 'region' missing at ${reader.path}"),
        country = country ?: throw JsonDataException("Required property 'country' missing at ${reader.path}"),
        orgClass = orgClass ?: throw JsonDataException("Required property 'orgClass' missing at ${reader.path}"),
        statusCode = statusCode,
        isProvisioned = isProvisioned ?: throw JsonDataException("Required property 'isProvisioned' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: MyProjectsOrg?) {
    // Null input is refused; callers wrap the adapter with nullSafe() to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under their JSON names, so defaultCurrencyId goes out as "defaultCurrency"
    // and orgClass as "class".
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("legalName")
    stringAdapter.toJson(writer, value.legalName)
    writer.name("shortCode")
    stringAdapter.toJson(writer, value.shortCode)
    writer.name("defaultCurrency")
    stringAdapter.toJson(writer, value.defaultCurrencyId)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.name("region")
    stringAdapter.toJson(writer, value.region)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("class")
    stringAdapter.toJson(writer, value.orgClass)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.statusCode)
    writer.name("isProvisioned")
    booleanAdapter.toJson(writer, value.isProvisioned)
    writer.endObject()
  }
}
