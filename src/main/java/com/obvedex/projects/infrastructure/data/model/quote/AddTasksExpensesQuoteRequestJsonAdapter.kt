/*
 * Converts AddTasksExpensesQuoteRequest to and from a JSON object with five keys, each required
 * and none allowed to be null. fromJson matches each incoming key against the options table and
 * stores its value in a nullable local, so keys may arrive in any order. Only after the closing
 * brace does it check that every local was set and build the request. toJson writes the same five
 * keys back in table order, using three delegate adapters that are created once per instance from
 * the Moshi passed in.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * A JSON Moshi adapter configuration for [AddTasksExpensesQuoteRequest]
 */
public class AddTasksExpensesQuoteRequestJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<AddTasksExpensesQuoteRequest>() {
    /**
     * The position of each name here is the number the when branch in fromJson matches on, so
     * inserting or reordering names shifts every branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dravoTixIds",
        "taskIds",
        "titleOption",
        "lineItemGroupType",
        "total",
    )

    /**
     * One List<String> delegate serves both id lists, dravoTixIds and taskIds; the trailing name
     * only labels the lookup.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
                List::class.java,
                String::class.java,
                ),
        emptySet(),
        "dravoTixIds",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "titleOption",
    )

    /**
     * This delegate is looked up for the primitive double type, so total is read and written as a
     * JSON number.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "total",
    )

    public override fun fromJson(reader: JsonReader): AddTasksExpensesQuoteRequest {
        reader.beginObject()
        var dravoTixIds: List<String>? = null
        var taskIds: List<String>? = null
        var titleOption: String? = null
        var lineItemGroupType: String? = null
        var total: Double? = null
        // Duplicate keys are not rejected: a repeated key overwrites the value read earlier, so
        // {"total":1,"total":2} ends with total 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once through unexpectedNull, while an absent
                // key is caught only after the loop, by missingProperty.
                0 -> dravoTixIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "dravoTixIds",
                    "dravoTixIds",
                    reader,
                )

                1 -> taskIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "taskIds",
                    "taskIds",
                    reader,
                )

                2 -> titleOption = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "titleOption",
                    "titleOption",
                    reader,
                )

                3 -> lineItemGroupType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lineItemGroupType",
                    "lineItemGroupType",
                    reader,
                )

                4 -> total = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "total",
                    "total",
                    reader,
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, so that the reader stands at
                    // the next name before selectName runs again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared; an object that has valid
        // values for every key except taskIds throws missingProperty for taskIds.
        return AddTasksExpensesQuoteRequest(
            dravoTixIds = dravoTixIds ?: throw missingProperty(
                "dravoTixIds",
                "dravoTixIds",
                reader,
            ),
            taskIds = taskIds ?: throw missingProperty(
                "taskIds",
                "taskIds",
                reader,
            ),
            titleOption = titleOption ?: throw missingProperty(
                "titleOption",
                "titleOption",
                reader,
            ),
            lineItemGroupType = lineItemGroupType ?: throw missingProperty(
                "lineItemGroupType",
                "lineItemGroupType",
                reader,
            ),
            total = total ?: throw missingProperty(
                "total",
                "total",
                reader,
            ),
            )
    }

    public override fun toJson(writer: JsonWriter, value_: AddTasksExpensesQuoteRequest?) {
        // Writing a null request is refused, so callers that need null output must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dravoTixIds")
        listOfStringAdapter.toJson(writer, value_.dravoTixIds)
        writer.name("taskIds")
        listOfStringAdapter.toJson(writer, value_.taskIds)
        writer.name("titleOption")
        stringAdapter.toJson(writer, value_.titleOption)
        writer.name("lineItemGroupType")
        stringAdapter.toJson(writer, value_.lineItemGroupType)
        writer.name("total")
        doubleAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    /**
     * The 50 is only the builder's initial capacity; the resulting text names the adapter and its
     * target class.
     */
    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("AddTasksExpensesQuoteRequest")
        append(')')
    }
}
