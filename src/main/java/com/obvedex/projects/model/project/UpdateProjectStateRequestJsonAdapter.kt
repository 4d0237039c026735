/*
 * Converts UpdateProjectStateRequest to and from a JSON object with a single string member,
 * status. Reading walks the object's names, matches each against a fixed options table, passes
 * matching values to a String adapter taken from the Moshi instance, and skips any other name
 * together with its value. Writing emits the status member every time.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UpdateProjectStateRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateProjectStateRequest>() {
    /**
     * "status" is index 0, so selectName returns 0 for it and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateProjectStateRequest)"

    override fun fromJson(reader: JsonReader): UpdateProjectStateRequest {
        var _reader: JsonReader = reader
        var status: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for status is rejected here rather than stored, so the
                    // missing check below only fires when the key never appeared.
                    status = stringAdapter.fromJson(_reader) ?:
                            throw JsonDataException("Non-null value 'status' was null at ${_reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Example: {"other":1} skips the unknown pair, leaves status null, and throws here.
        status = status ?: throw JsonDataException("Required property 'status' missing at ${_reader.path}")

        return UpdateProjectStateRequest(
                status = status
            )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProjectStateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        var _writer: JsonWriter = writer
        _writer.beginObject()
        _writer.name("status")
        stringAdapter.toJson(_writer, value_.status)
        _writer.endObject()
    }
}
