/*
 * Reads and writes CreditNotesResponse JSON objects, delegating the items array to the adapter
 * Moshi supplies for a List of CreditNote. Only the items key is read and other keys are skipped.
 * A missing or null items leaves the property null.
 */
package com.obvedex.projects.infrastructure.data.model.creditnotes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreditNotesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreditNotesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    private val nullableListOfCreditNoteAdapter: JsonAdapter<List<CreditNote>?> = moshi.adapter<List<CreditNote>?>(Types.newParameterizedType(List::class.java, CreditNote::class.java), emptySet(), "items")

    /**
     * 41 is the exact result length: 21 for the prefix, 19 for CreditNotesResponse and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CreditNotesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CreditNotesResponse {
        var items: List<CreditNote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfCreditNoteAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreditNotesResponse(
            items = items
        )
    }

    /**
     * Null input throws rather than writing JSON null; wrap the adapter with nullSafe() to allow
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: CreditNotesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfCreditNoteAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
