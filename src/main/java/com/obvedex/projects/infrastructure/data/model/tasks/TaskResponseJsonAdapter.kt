/*
 * Reads and writes a TaskResponse as a JSON object whose single recognized key, items, holds a
 * list of tasks; other keys are skipped when reading.
 */
package com.obvedex.projects.infrastructure.data.model.tasks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TaskResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized List<Task> type makes Moshi supply a list adapter that hands each element
     * to its adapter for Task.
     */
    private val nullableListOfTaskAdapter: JsonAdapter<List<Task>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Task::class.java),
            emptySet(),
            "items",
        )

    /**
     * items stays null both when the key is absent and when it is JSON null, since no required
     * check follows.
     */
    override fun fromJson(reader: JsonReader): TaskResponse {
        var items: List<Task>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfTaskAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaskResponse(items)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TaskResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfTaskAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * Capacity 34 matches the result: 21 for the prefix, 12 for "TaskResponse" and 1 for ')'.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("TaskResponse").append(')')
        }
}
