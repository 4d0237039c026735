/*
 * Converts TransitionEvent values to and from a JSON object with three required keys: geofenceId,
 * transition and timeStamp. fromJson reads the object once, matching each key against the options
 * table and passing the value to a String or Int adapter taken from Moshi at construction. toJson
 * writes the three keys back in a fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class TransitionEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitionEvent>() {
    /**
     * The order of these keys sets the index that selectName returns: geofenceId is 0, transition
     * is 1 and timeStamp is 2. The when branches in fromJson depend on these indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("geofenceId", "transition", "timeStamp")

    /**
     * One adapter serves both string fields, geofenceId and timeStamp.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "geofenceId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "transition")

    /**
     * The capacity of 37 is the exact label length: 21 characters for the prefix, 15 for the type
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("TransitionEvent").append(')') }

    public override fun fromJson(reader: JsonReader): TransitionEvent {
        var _reader: JsonReader = reader
        var geofenceId: String? = null
        var transition: Int? = null
        var timeStamp: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // selectName returns -1 for any key that is not in options. If a known key appears
            // twice, the later value replaces the earlier one.
            when (_reader.selectName(options)) {
                0 -> geofenceId = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("geofenceId", "geofenceId", _reader)

                1 -> transition = intAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("transition", "transition", _reader)

                2 -> timeStamp = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("timeStamp", "timeStamp", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object has been read, so an absent key
        // fails here. An explicit JSON null for a required field has already failed inside the
        // loop.
        _reader.endObject()
        return TransitionEvent(
            geofenceId = geofenceId ?: throw Util.missingProperty("geofenceId", "geofenceId",
                    _reader),
            transition = transition ?: throw Util.missingProperty("transition", "transition",
                    _reader),
            timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", _reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TransitionEvent?) {
        val _writer: JsonWriter = writer
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("geofenceId")
        stringAdapter.toJson(_writer, value_.geofenceId)
        _writer.name("transition")
        intAdapter.toJson(_writer, value_.transition)
        _writer.name("timeStamp")
        stringAdapter.toJson(_writer, value_.timeStamp)
        _writer.endObject()
    }
}
