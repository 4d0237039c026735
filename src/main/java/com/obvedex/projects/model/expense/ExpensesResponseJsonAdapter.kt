/*
 * Reads and writes ExpensesResponse as a JSON object whose only recognised key is items, handing
 * each list element to whatever adapter the Moshi instance supplies for Expense.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExpensesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExpensesResponse>() {

    private val options = JsonReader.Options.of("items")

    /**
     * Built from a parameterized List<Expense> type, so Moshi's collection support handles the
     * array.
     */
    private val nullableListOfExpenseAdapter: JsonAdapter<List<Expense>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Expense::class.java),
        emptySet(),
        "items",
    )

    /**
     * An absent items key and an items value of JSON null both give items null, an empty array
     * gives an empty list, and any other key is skipped.
     */
    override fun fromJson(reader: JsonReader): ExpensesResponse {
        var items: List<Expense>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfExpenseAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return ExpensesResponse(items = items)
    }

    override fun toJson(writer: JsonWriter, value: ExpensesResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // A null list is left out of the output unless the writer serializes nulls.
        writer.name("items"); nullableListOfExpenseAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExpensesResponse)"
}
