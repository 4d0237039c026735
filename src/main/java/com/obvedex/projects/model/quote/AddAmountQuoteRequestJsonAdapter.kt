/*
 * Converts AddAmountQuoteRequest to and from a JSON object with a numeric amount and a string
 * titleOption. Reading matches each name against a two-entry options table and hands the value to
 * a double or String adapter obtained from Moshi. Unknown members are skipped. Both fields must be
 * present and non-null, and the code checks this only after the closing brace. Writing emits both
 * members in a fixed order.
 */
package com.obvedex.projects.model.quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AddAmountQuoteRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddAmountQuoteRequest>() {
    /**
     * The order here sets the indices: "amount" selects 0 and "titleOption" selects 1, matching
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "titleOption")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "titleOption")

    override fun toString(): String = "GeneratedJsonAdapter(AddAmountQuoteRequest)"

    override fun fromJson(reader: JsonReader): AddAmountQuoteRequest {
        var _reader: JsonReader = reader
        var amount: Double? = null
        var titleOption: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    // A null result from the double adapter is turned into an error, so amount is
                    // never left null by an explicit JSON null.
                    amount = doubleAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'amount' was null at ${_reader.path}")
                }
                1 -> {
                    titleOption = stringAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'titleOption' was null at ${_reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // The required checks run only after the whole object is consumed, so {"amount":5} is read
        // completely and then fails on titleOption, not on amount.
        amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${_reader.path}")
        titleOption = titleOption ?:
                throw JsonDataException("Required property 'titleOption' missing at ${_reader.path}")

        return AddAmountQuoteRequest(
                amount = amount,
                titleOption = titleOption
            )
    }

    /**
     * A null value is refused outright. Callers that need to write null have to wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AddAmountQuoteRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        var _writer: JsonWriter = writer
        _writer.beginObject()
        _writer.name("amount")
        // Both members are always written, amount first, whatever order they had when they were
        // read.
        doubleAdapter.toJson(_writer, value_.amount)
        _writer.name("titleOption")
        stringAdapter.toJson(_writer, value_.titleOption)
        _writer.endObject()
    }
}
