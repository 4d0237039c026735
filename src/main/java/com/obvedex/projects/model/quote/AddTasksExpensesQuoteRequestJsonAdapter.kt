/*
 * Converts AddTasksExpensesQuoteRequest to and from a JSON object with five members. Reading loops
 * over the object's names and dispatches on the index from a five-entry options table. Values go
 * to one of three adapters: a shared List<String> adapter for both ID lists, a String adapter for
 * both text fields, and a double adapter for total. Each field is held in a nullable local until
 * endObject, then checked for presence in declaration order before the request is built. Writing
 * emits all five members in a fixed sequence.
 */
package com.obvedex.projects.model.quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class AddTasksExpensesQuoteRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddTasksExpensesQuoteRequest>() {
    /**
     * The index of each name here is the branch number in fromJson's when, from "dravoTixIds" as 0
     * to "total" as 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dravoTixIds", "taskIds",
            "titleOption", "lineItemGroupType", "total")

    /**
     * This one adapter serves both dravoTixIds and taskIds, so giving the two lists different
     * element types would need a separate adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "dravoTixIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "titleOption")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
            emptySet(), "total")

    override fun toString(): String = "GeneratedJsonAdapter(AddTasksExpensesQuoteRequest)"

    override fun fromJson(reader: JsonReader): AddTasksExpensesQuoteRequest {
        var _reader: JsonReader = reader
        var dravoTixIds: List<String>? = null
        var taskIds: List<String>? = null
        var titleOption: String? = null
        var lineItemGroupType: String? = null
        var total: Double? = null
        _reader.beginObject()
        // A repeated key overwrites the earlier value, so {"total":1,"total":2} leaves total at 2.
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    dravoTixIds = listOfStringAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'dravoTixIds' was null at ${_reader.path}")
                }
                1 -> {
                    // An empty array [] is accepted and yields an empty list. Only a JSON null is
                    // rejected.
                    taskIds = listOfStringAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'taskIds' was null at ${_reader.path}")
                }
                2 -> {
                    titleOption = stringAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'titleOption' was null at ${_reader.path}")
                }
                3 -> {
                    lineItemGroupType = stringAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'lineItemGroupType' was null at ${_reader.path}")
                }
                // total is matched by the key "total" even though the data class gives it no @Json
                // name.
                4 -> {
                    total = doubleAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'total' was null at ${_reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // The checks run in declaration order, so when several fields are absent the error names
        // dravoTixIds first.
        dravoTixIds = dravoTixIds ?:
                throw JsonDataException("Required property 'dravoTixIds' missing at ${_reader.path}")
        taskIds = taskIds ?: throw JsonDataException("Required property 'taskIds' missing at ${_reader.path}")
        titleOption = titleOption ?:
                throw JsonDataException("Required property 'titleOption' missing at ${_reader.path}")
        lineItemGroupType = lineItemGroupType ?:
                throw JsonDataException("Required property 'lineItemGroupType' missing at ${_reader.path}")
        total = total ?: throw JsonDataException("Required property 'total' missing at ${_reader.path}")

        // Every local has been narrowed to non-null by the checks above, so the constructor
        // receives no nulls.
        return AddTasksExpensesQuoteRequest(
                dravoTixIds = dravoTixIds,
                taskIds = taskIds,
                titleOption = titleOption,
                lineItemGroupType = lineItemGroupType,
                total = total
            )
    }

    override fun toJson(writer: JsonWriter, value_: AddTasksExpensesQuoteRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        var _writer: JsonWriter = writer
        _writer.beginObject()
        // The keys go out in the same order as the options table: dravoTixIds, taskIds,
        // titleOption, lineItemGroupType, total.
        _writer.name("dravoTixIds")
        listOfStringAdapter.toJson(_writer, value_.dravoTixIds)
        _writer.name("taskIds")
        listOfStringAdapter.toJson(_writer, value_.taskIds)
        _writer.name("titleOption")
        stringAdapter.toJson(_writer, value_.titleOption)
        _writer.name("lineItemGroupType")
        stringAdapter.toJson(_writer, value_.lineItemGroupType)
        _writer.name("total")
        doubleAdapter.toJson(_writer, value_.total)
        _writer.endObject()
    }
}
