/*
 * Reads and writes ProjectSummary JSON objects with Moshi. fromJson matches each key by its
 * position in the options table and decodes it with a shared int or boolean adapter into nullable
 * locals. After the object closes, it requires all four values before calling the constructor.
 * toJson writes the same four keys in the same order. Unknown keys are skipped and never fail the
 * read.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProjectSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectSummary>() {
    /**
     * The when branches in fromJson use positions in this list: 0 through 2 are the counts and 3
     * is the flag.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "timeEntryCount",
            "invoiceCount",
            "assignedExpenseCount",
            "isDeletable",
        )

    /**
     * The three count fields share this adapter; its label string only names it in lookup error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "timeEntryCount",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isDeletable",
        )

    /**
     * Each local starts as null and, once seen, holds that key's last occurrence. Because nulls
     * are rejected while reading, any null left after the loop means the key was absent.
     */
    override fun fromJson(reader: JsonReader): ProjectSummary {
        reader.beginObject()
        var timeEntryCount: Int? = null
        var invoiceCount: Int? = null
        var assignedExpenseCount: Int? = null
        var isDeletable: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped along with the name so that the next hasNext and
                    // selectName calls start at a key.
                    reader.skipValue()
                }

                0 ->
                    timeEntryCount =
                        intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'timeEntryCount' was null at ${reader.path}")

                1 ->
                    invoiceCount =
                        intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'invoiceCount' was null at ${reader.path}")

                2 ->
                    assignedExpenseCount =
                        intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'assignedExpenseCount' was null at ${reader.path}")

                // A JSON null for isDeletable throws here with the value's path; it does not
                // default to false.
                3 ->
                    isDeletable =
                        booleanAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'isDeletable' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // The checks run in field order. For example, an object with only "isDeletable" reports
        // timeEntryCount as missing.
        if (timeEntryCount == null) {
            throw JsonDataException("Required property 'timeEntryCount' missing at ${reader.path}")
        }
        if (invoiceCount == null) {
            throw JsonDataException("Required property 'invoiceCount' missing at ${reader.path}")
        }
        if (assignedExpenseCount == null) {
            throw JsonDataException("Required property 'assignedExpenseCount' missing at ${reader.path}")
        }
        if (isDeletable == null) {
            throw JsonDataException("Required property 'isDeletable' missing at ${reader.path}")
        }
        return ProjectSummary(
            timeEntryCount = timeEntryCount,
            invoiceCount = invoiceCount,
            assignedExpenseCount = assignedExpenseCount,
            isDeletable = isDeletable,
        )
    }

    /**
     * All four fields are non-null, so every key is always written. A null ProjectSummary throws
     * unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ProjectSummary?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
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

    override fun toString(): String = "GeneratedJsonAdapter(ProjectSummary)"
}
