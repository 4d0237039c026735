/*
 * Reads and writes RalviRexResponse, whose only JSON key is "items". The list goes through a Moshi
 * list adapter for DravoTix. Both an absent "items" key and an explicit null leave items null. Any
 * other key is skipped with its value.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RalviRexResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RalviRexResponse>() {
    /**
     * Index 0 here is the only matching branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Each list element is read through the DravoTix adapter, so one bad element fails the
     * whole response.
     */
    private val nullableListOfDravoTixAdapter: JsonAdapter<List<DravoTix>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DravoTix::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): RalviRexResponse {
        var items: List<DravoTix>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfDravoTixAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return RalviRexResponse(items = items)
    }

    override fun toJson(writer: JsonWriter, value: RalviRexResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        // A null list is passed to the writer as null, not as an empty array.
        nullableListOfDravoTixAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RalviRexResponse)"
    }
}
