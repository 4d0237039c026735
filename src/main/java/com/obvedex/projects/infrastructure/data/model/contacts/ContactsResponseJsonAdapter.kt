/*
 * Reads and writes the items wrapper object and hands every element to the Contact list adapter
 * obtained from Moshi. Unknown keys are skipped, and nothing is required, so an empty object still
 * yields a response.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContactsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContactsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfContactAdapter: JsonAdapter<List<Contact>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Contact::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): ContactsResponse {
        var items: List<Contact>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so both a missing key and an explicit null produce
                // a response whose items is null, never an empty list.
                0 -> items = nullableListOfContactAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContactsResponse(
            items = items,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfContactAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * 38 is 21 for "GeneratedJsonAdapter(", 16 for "ContactsResponse" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ContactsResponse").append(')')
    }
}
