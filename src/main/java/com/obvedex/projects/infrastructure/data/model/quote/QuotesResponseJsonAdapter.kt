/*
 * Reads and writes QuotesResponse as a JSON object with the single key items, and hands each list
 * element to the Quote adapter that Moshi supplies. fromJson records the field while it scans the
 * keys. It builds the object only after the whole JSON object has been read, so a missing or null
 * list throws instead of producing an empty response.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [QuotesResponse] with Moshi.
 */
public class QuotesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QuotesResponse>() {
    /**
     * selectName returns 0 for the items key and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfQuoteAdapter: JsonAdapter<List<Quote>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Quote::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): QuotesResponse {
        var items_: List<Quote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once, and a repeated items key overwrites the earlier list.
                0 -> items_ = listOfQuoteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested content
                    // included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QuotesResponse(
            items = items_ ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: QuotesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfQuoteAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length of GeneratedJsonAdapter(QuotesResponse).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("QuotesResponse").append(')')
    }
}
