/*
 * Moshi adapter that reads and writes Amount as a JSON object with currency and value keys.
 * Reading loops over the object's names, keeps each recognised field in a nullable local and
 * builds Amount only once the object is closed. Writing always emits both keys in that fixed
 * order.
 */
package com.obvedex.projects.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AmountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Amount>() {
    /**
     * Index order matters: selectName returns 0 for currency and 1 for value, which the when
     * branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currency")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
            emptySet(), "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Amount)"
    }

    override fun fromJson(reader: JsonReader): Amount {
        var currency: String? = null
        var value_: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> currency = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'currency' was null at ${reader.path}")
                1 -> value_ = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys such as rate are skipped, name and value together, so
                    // extra fields do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields must have appeared; an object with only currency throws here rather than
        // defaulting value.
        return Amount(
                currency = currency ?: throw JsonDataException("Required property 'currency' missing at ${reader.path}"),
                value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: Amount?) {
        // Null is rejected instead of written as JSON null; nullable callers need the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
