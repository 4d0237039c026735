/*
 * Reads and writes AssignedUserResponse as a JSON object of three required strings, all handled by
 * one String adapter from Moshi. fromJson collects the values by key index and skips unknown keys.
 * After closing the object it builds the response and fails if any field was absent. toJson writes
 * the fields back in the order userId, name, role.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@OptIn(ExperimentalStdlibApi::class)
public class AssignedUserResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AssignedUserResponse>() {
    /**
     * In selectName results, userId is index 0, name is 1 and role is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "name", "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    /**
     * The capacity of 42 is the label length: 21 prefix characters, 20 for the type name and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("AssignedUserResponse").append(')') }

    public override fun fromJson(reader: JsonReader): AssignedUserResponse {
        var _reader: JsonReader = reader
        var userId: String? = null
        var name: String? = null
        var role: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A JSON null for any field fails at once, naming the field and the reader path,
                // before the remaining keys are read.
                0 -> userId = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("userId", "userId", _reader)

                1 -> name = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("name", "name", _reader)

                2 -> role = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("role", "role", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        // Missing keys are detected only here, after endObject has consumed the closing brace.
        _reader.endObject()
        return AssignedUserResponse(
            userId = userId ?: throw Util.missingProperty("userId", "userId", _reader),
            name = name ?: throw Util.missingProperty("name", "name", _reader),
            role = role ?: throw Util.missingProperty("role", "role", _reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AssignedUserResponse?) {
        val _writer: JsonWriter = writer
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("userId")
        stringAdapter.toJson(_writer, value_.userId)
        _writer.name("name")
        stringAdapter.toJson(_writer, value_.name)
        _writer.name("role")
        stringAdapter.toJson(_writer, value_.role)
        _writer.endObject()
    }
}
