/*
 * Converts Phone to and from JSON, where the properties areaCode and countryCode travel under the
 * keys phoneAreaCode and phoneCountryCode. fromJson matches names by option index and keeps the
 * last value for a repeated key. It checks the two required fields only after the object closes.
 * toJson writes the four keys in the same order as the options table.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PhoneJsonAdapter(moshi: Moshi) : JsonAdapter<Phone>() {
    /**
     * These are the JSON names, not the property names; for example, index 2 is phoneAreaCode,
     * which fills areaCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneType", "phoneNumber", "phoneAreaCode", "phoneCountryCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "phoneType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "areaCode")

    override fun fromJson(reader: JsonReader): Phone {
        var phoneType: String? = null
        var phoneNumber: String? = null
        var areaCode: String? = null
        var countryCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for phoneType or phoneNumber throws here, while a null for
                // either optional code just stays null.
                0 -> phoneType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("phoneType", "phoneType", reader)
                1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("phoneNumber", "phoneNumber", reader)
                2 -> areaCode = nullableStringAdapter.fromJson(reader)
                3 -> countryCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // phoneType is checked before phoneNumber, so JSON such as {"phoneAreaCode":"02"} fails
        // naming phoneType.
        return Phone(
            phoneType = phoneType ?: throw missingProperty("phoneType", "phoneType", reader),
            phoneNumber = phoneNumber ?: throw missingProperty("phoneNumber", "phoneNumber", reader),
            areaCode = areaCode,
            countryCode = countryCode,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Phone?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneType")
        stringAdapter.toJson(writer, value_.phoneType)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        // Writes the JSON key rather than the property name, so the output reads back through the
        // same options table.
        writer.name("phoneAreaCode")
        nullableStringAdapter.toJson(writer, value_.areaCode)
        writer.name("phoneCountryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }

    /**
     * 27 is 21 for "GeneratedJsonAdapter(", 5 for "Phone" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Phone").append(')')
    }
}
