/*
 * Reads and writes ContactSummary as a JSON object with the keys id, name and avatarColor.
 * fromJson collects values by option index, skips unknown keys, and builds the summary only after
 * the object closes. id and name are required and avatarColor is optional. toJson writes all three
 * keys in that fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ContactSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ContactSummary>() {
    /**
     * Indexes 0, 1 and 2 here are the values the when branches in fromJson match on, so the two
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatarColor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "avatarColor")

    override fun fromJson(reader: JsonReader): ContactSummary {
        var id: String? = null
        var name: String? = null
        var avatarColor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or name throws at once; a key that is absent is reported
                // after the loop by missingProperty instead.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> avatarColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before name, so an object with neither key reports id.
        return ContactSummary(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            avatarColor = avatarColor,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("avatarColor")
        nullableStringAdapter.toJson(writer, value_.avatarColor)
        writer.endObject()
    }

    /**
     * 36 is 21 for "GeneratedJsonAdapter(", 14 for "ContactSummary" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContactSummary").append(')')
    }
}
