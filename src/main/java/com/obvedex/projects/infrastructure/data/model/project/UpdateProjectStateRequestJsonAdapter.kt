/*
 * Reads and writes UpdateProjectStateRequest as a one-key JSON object through Moshi; fromJson
 * ignores unknown keys and throws unless status arrives as a non-null string.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateProjectStateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateProjectStateRequest>() {
    /**
     * Index 0 here matches the branch that reads status.
     */
    private val options: Options = Options.of("status")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): UpdateProjectStateRequest {
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                -1 -> {
                    // A -1 from selectName leaves the unknown name unread, so both name and value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // {} or an object with only other keys throws missingProperty.
        return UpdateProjectStateRequest(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateProjectStateRequest?) {
        // Rejects null; use nullSafe for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * 47 equals the length of GeneratedJsonAdapter(UpdateProjectStateRequest): 21 + 25 + 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("UpdateProjectStateRequest")
        append(')')
    }
}
