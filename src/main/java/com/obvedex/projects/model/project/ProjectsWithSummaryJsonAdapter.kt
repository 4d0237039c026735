/*
 * Reads and writes the JSON object that pairs an "items" array with a "summary" object. The list
 * and the summary are decoded by adapters obtained from the same Moshi instance, so each Project
 * in the array passes through whatever Project adapter that Moshi supplies. Both keys are required
 * and must not be null. Any other key is skipped.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.obvedex.projects.model.Summary

class ProjectsWithSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectsWithSummary>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "items",
            "summary",
        )

    /**
     * The List<Project> type is built at runtime, because the element type would otherwise be lost
     * to erasure in a plain Class lookup.
     */
    private val listOfProjectAdapter: JsonAdapter<List<Project>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Project::class.java,
            ),
            emptySet(),
            "items",
        )

    private val summaryAdapter: JsonAdapter<Summary> =
        moshi.adapter(
            Summary::class.java,
            emptySet(),
            "summary",
        )

    /**
     * The values are collected in any key order, and a repeated key keeps its last value. Both
     * keys are then required, so an empty array is accepted but a missing "items" key is not.
     */
    override fun fromJson(reader: JsonReader): ProjectsWithSummary {
        reader.beginObject()
        var items: List<Project>? = null
        var summary: Summary? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the whole value are skipped, including nested objects or
                    // arrays, which keeps the reader aligned on the next key.
                    reader.skipValue()
                }

                0 ->
                    items =
                        listOfProjectAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'items' was null at ${reader.path}")

                1 ->
                    summary =
                        summaryAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'summary' was null at ${reader.path}")
            }
        }
        reader.endObject()
        if (items == null) {
            throw JsonDataException("Required property 'items' missing at ${reader.path}")
        }
        if (summary == null) {
            throw JsonDataException("Required property 'summary' missing at ${reader.path}")
        }
        return ProjectsWithSummary(
            items = items,
            summary = summary,
        )
    }

    /**
     * "items" is always written before "summary". A null ProjectsWithSummary throws unless the
     * adapter is wrapped with nullSafe.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ProjectsWithSummary?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfProjectAdapter.toJson(writer, value.items)
        writer.name("summary")
        summaryAdapter.toJson(writer, value.summary)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProjectsWithSummary)"
}
