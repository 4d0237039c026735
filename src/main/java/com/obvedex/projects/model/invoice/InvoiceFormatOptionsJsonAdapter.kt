/*
 * Reads and writes InvoiceFormatOptions as a two-key JSON object, using value adapters fetched
 * once from the Moshi instance. fromJson collects values into nullable locals while scanning keys.
 * It builds the object only after endObject, so missing keys are reported at the end of the
 * object. toJson writes both keys in fixed order and refuses a null value.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class InvoiceFormatOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<InvoiceFormatOptions>() {
    /**
     * Index order must match the when branches in fromJson: 0 is lineItemGroupType, 1 is
     * lineItemDescriptionAttributes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lineItemGroupType", 
            "lineItemDescriptionAttributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), 
            "lineItemGroupType")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "lineItemDescriptionAttributes")

    override fun toString(): String = "GeneratedJsonAdapter(InvoiceFormatOptions)"

    override fun fromJson(reader: JsonReader): InvoiceFormatOptions {
        reader.beginObject()
        var lineItemGroupType: String? = null
        var lineItemDescriptionAttributes: List<String>? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins. An explicit JSON null throws at once,
            // while a missing key throws only after the loop.
            when (reader.selectName(options)) {
                0 -> lineItemGroupType = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'lineItemGroupType' was null at ${reader.path}")
                1 -> lineItemDescriptionAttributes = listOfStringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value " +
                                "'lineItemDescriptionAttributes' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested content included, so unknown keys
                    // never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InvoiceFormatOptions(
                lineItemGroupType = lineItemGroupType ?: throw JsonDataException("Required property " +
                        "'lineItemGroupType' missing at ${reader.path}"),
                lineItemDescriptionAttributes = lineItemDescriptionAttributes ?: throw JsonDataException("Required property 'lineItemDescriptionAttributes' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: InvoiceFormatOptions?) {
        // To allow null, callers must wrap this adapter with nullSafe(), which writes JSON null
        // before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lineItemGroupType")
        stringAdapter.toJson(writer, value.lineItemGroupType)
        writer.name("lineItemDescriptionAttributes")
        listOfStringAdapter.toJson(writer, value.lineItemDescriptionAttributes)
        writer.endObject()
    }
}
