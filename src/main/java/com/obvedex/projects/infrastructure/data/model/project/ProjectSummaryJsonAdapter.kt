/*
 * Converts a ProjectSummary to and from a JSON object with four required fields: three integer
 * counts and one boolean. fromJson reads the object's names in a stream and matches each one
 * against a fixed option table. It collects the values into nullable locals and builds the summary
 * only after the whole object has been consumed. toJson writes the same four names in a fixed
 * order. Both directions hand each value to an Int or Boolean adapter taken from the supplied
 * Moshi instance, so any adapters registered there for those types take part.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ProjectSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectSummary>() {
    /**
     * Option order fixes the index that selectName returns below, from 0 for timeEntryCount to 3
     * for isDeletable; reordering these strings without changing the when branches would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "timeEntryCount",
            "invoiceCount",
            "assignedExpenseCount",
            "isDeletable",
        )
    /**
     * A single Int adapter serves all three count fields, although it is requested under the
     * timeEntryCount name.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "timeEntryCount",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isDeletable",
        )

    override fun fromJson(reader: JsonReader): ProjectSummary {
        reader.beginObject()
        // A local that is still null after the loop means its key never appeared. An explicit JSON
        // null is rejected earlier, inside the loop, so the two cases raise different errors.
        var timeEntryCount: Int? = null
        var invoiceCount: Int? = null
        var assignedExpenseCount: Int? = null
        var isDeletable: Boolean? = null

        while (reader.hasNext()) {
            // When a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 ->
                    timeEntryCount =
                        intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("timeEntryCount", "timeEntryCount", reader)
                1 ->
                    invoiceCount =
                        intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("invoiceCount", "invoiceCount", reader)
                2 ->
                    assignedExpenseCount =
                        intAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "assignedExpenseCount",
                                "assignedExpenseCount",
                                reader,
                            )
                3 ->
                    isDeletable =
                        booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isDeletable", "isDeletable", reader)
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // payload are ignored instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence checks run only after endObject, in argument order; for example
        // {"invoiceCount":1} is read completely and then fails on timeEntryCount.
        reader.endObject()
        return ProjectSummary(
            timeEntryCount =
                timeEntryCount
                    ?: throw missingProperty("timeEntryCount", "timeEntryCount", reader),
            invoiceCount =
                invoiceCount
                    ?: throw missingProperty("invoiceCount", "invoiceCount", reader),
            assignedExpenseCount =
                assignedExpenseCount
                    ?: throw missingProperty(
                        "assignedExpenseCount",
                        "assignedExpenseCount",
                        reader,
                    ),
            isDeletable =
                isDeletable
                    ?: throw missingProperty("isDeletable", "isDeletable", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProjectSummary?,
    ) {
        // A null summary is refused here; callers that need to write null must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeEntryCount")
        intAdapter.toJson(writer, value.timeEntryCount)
        writer.name("invoiceCount")
        intAdapter.toJson(writer, value.invoiceCount)
        writer.name("assignedExpenseCount")
        intAdapter.toJson(writer, value.assignedExpenseCount)
        writer.name("isDeletable")
        booleanAdapter.toJson(writer, value.isDeletable)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(36).append("GeneratedJsonAdapter(").append("ProjectSummary").append(')')
        return sb.toString()
    }
}
