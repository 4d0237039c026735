/*
 * Reads and writes ExpensesResponse, whose only recognised key is items; other keys are skipped.
 * The list goes through a List<Expense> adapter that Moshi builds at construction, so each element
 * passes through Moshi's adapter for Expense. An absent key and an explicit null both yield a null
 * items list.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExpensesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExpensesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfExpenseAdapter: JsonAdapter<List<Expense>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Expense::class.java),
            emptySet(),
            "items"
        )

    override fun fromJson(reader: JsonReader): ExpensesResponse {
        var items: List<Expense>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A repeated items key keeps the last list read; toJson writes items even when it
                // is null, leaving null output to the writer.
                0  -> items = nullableListOfExpenseAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return ExpensesResponse(items = items)
    }

    override fun toJson(writer: JsonWriter, response: ExpensesResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfExpenseAdapter.toJson(writer, response.items)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = "GeneratedJsonAdapter(".length + "ExpensesResponse".length + 1) {
            append("GeneratedJsonAdapter(").append("ExpensesResponse").append(')')
        }
}
