/*
 * Reads and writes the items envelope by handing the whole list to a Moshi list adapter, so each
 * element passes through the DravoTix adapter and its required-field checks. One bad element
 * therefore fails the whole response.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Wraps a single nullable list of DravoTix; each element is parsed by that type's adapter.
 */
internal class RalviRexResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RalviRexResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Parameterized List type lets Moshi resolve the element adapter for DravoTix.
     */
    private val nullableListOfDravoTixAdapter:
            JsonAdapter<List<DravoTix>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        DravoTix::class.java), emptySet(), "items")

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RalviRexResponse").append(')') }

    public override fun fromJson(reader: JsonReader): RalviRexResponse {
        var items: List<DravoTix>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than items is skipped, name and value together.
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent key and an explicit null both leave items null, so callers must tell
                // null apart from an empty list; a repeated key keeps its last value.
                0 -> items = nullableListOfDravoTixAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        return RalviRexResponse(
            items = items
        )
    }

    /**
     * A null items list is written as JSON null or dropped, depending on the writer's
     * serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: RalviRexResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfDravoTixAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
