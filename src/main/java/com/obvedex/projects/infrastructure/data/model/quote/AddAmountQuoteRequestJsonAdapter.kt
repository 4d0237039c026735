/*
 * Moshi adapter for AddAmountQuoteRequest: fromJson reads amount with a Double adapter and
 * titleOption with a String adapter in any key order. It skips unknown keys and constructs the
 * request only after the object closes. toJson writes amount first, then titleOption.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddAmountQuoteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddAmountQuoteRequest>() {
    /**
     * Order gives selectName's indices: 0 is amount, 1 is titleOption.
     */
    private val options: Options = Options.of("amount", "titleOption")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "amount")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "titleOption")

    override fun fromJson(reader: JsonReader): AddAmountQuoteRequest {
        // Both start null so missing keys are detected after the loop; a key seen twice keeps its
        // last value.
        var amount: Double? = null
        var titleOption: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "amount",
                    "amount",
                    reader
                )
                1 -> titleOption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "titleOption",
                    "titleOption",
                    reader
                )
                -1 -> {
                    // selectName does not consume an unmatched name, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Either key absent throws missingProperty; {"amount":12.5} fails on titleOption.
        return AddAmountQuoteRequest(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            titleOption = titleOption ?: throw Util.missingProperty("titleOption", "titleOption", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddAmountQuoteRequest?) {
        // Null requests are rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        this.doubleAdapter.toJson(writer, value.amount)
        writer.name("titleOption")
        this.stringAdapter.toJson(writer, value.titleOption)
        writer.endObject()
    }

    /**
     * 43 is the length of GeneratedJsonAdapter(AddAmountQuoteRequest): 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("AddAmountQuoteRequest")
        append(')')
    }
}
