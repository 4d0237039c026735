/*
 * Converts Summary to and from a JSON object with Moshi. fromJson collects each known key into a
 * nullable local and skips unknown keys. It builds the Summary only after endObject, requiring all
 * three counts, while id is optional and only replaces the default. toJson writes all four keys,
 * so reading its output back restores id too.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SummaryJsonAdapter(moshi: Moshi) : JsonAdapter<Summary>() {
    /**
     * Positions here are the indices selectName returns, so the when branches 0 to 3 must keep
     * this order.
     */
    private val options: Options = Options.of(
        "projectsDraft",
        "projectsInProgress",
        "projectsClosed",
        "id",
    )
    /**
     * One Int adapter serves all four fields.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "projectsDraft")
    override fun fromJson(reader: JsonReader): Summary {
        // Locals stay null until their key is seen; a repeated key overwrites the earlier value.
        var projectsDraft: Int? = null
        var projectsInProgress: Int? = null
        var projectsClosed: Int? = null
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> projectsDraft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "projectsDraft",
                    "projectsDraft",
                    reader
                )

                1 -> projectsInProgress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "projectsInProgress",
                    "projectsInProgress",
                    reader
                )

                2 -> projectsClosed =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectsClosed", "projectsClosed", reader)
                3 ->  id =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // selectName returns -1 for names not in options without consuming them, so
                    // the name and then its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing count throws missingProperty only here, after the whole object is read;
        // {"projectsDraft":2,"projectsInProgress":1} fails on projectsClosed.
        return Summary(
            projectsDraft =
            projectsDraft
                ?: throw Util.missingProperty("projectsDraft", "projectsDraft", reader),
            projectsInProgress = projectsInProgress
                ?: throw Util.missingProperty("projectsInProgress", "projectsInProgress", reader),
            projectsClosed = projectsClosed ?: throw Util.missingProperty("projectsClosed", "projectsClosed", reader),

            ).apply {
            // id is not a constructor parameter; keep its default when absent from the JSON
            this.id = id ?: this.id
        }
    }

    override fun toJson(writer: JsonWriter, value_: Summary?) {
        // Non-null values only; nullable callers wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectsDraft")
        intAdapter.toJson(writer, value_.projectsDraft)
        writer.name("projectsInProgress")
        intAdapter.toJson(writer, value_.projectsInProgress)
        writer.name("projectsClosed")
        intAdapter.toJson(writer, value_.projectsClosed)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 29 is the exact length of GeneratedJsonAdapter(Summary): 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("Summary")
        append(')')
    }
}
