/*
 * Converts AddProjectRequest to and from JSON with Moshi's streaming reader and writer. fromJson
 * gathers keys in any order into local nullable variables and builds the object only after the
 * JSON object closes, so missing required fields are caught last. toJson writes every property in
 * a fixed order, using delegate adapters created once in the constructor.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDateTime

class AddProjectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddProjectRequest>() {

    /**
     * Indices 0 to 5 here must match the when branches in fromJson; reordering either side assigns
     * values to the wrong property.
     */
    private val options = JsonReader.Options.of(
        "contactId", "name", "deadlineOrgTz",
        "estimateAmount", "estimateAmountType", "status"
    )
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "contactId")
    private val nullableLocalDateTimeAdapter = moshi.adapter(
        LocalDateTime::class.java, emptySet(), "deadline"
    )
    /**
     * The boxed Double type is requested so the delegate can return null; a primitive double
     * adapter would reject a JSON null.
     */
    private val nullableDoubleAdapter = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "estimateAmount"
    )
    private val nullableStringAdapter = moshi.adapter(
        String::class.java, emptySet(), "estimateAmountType"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AddProjectRequest)"

    override fun fromJson(reader: JsonReader): AddProjectRequest {
        var contactId: String? = null
        var name: String? = null
        var deadline: LocalDateTime? = null
        var estimateAmount: Double? = null
        var estimateAmountType: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For a key not in options, selectName returns -1 and leaves the name unconsumed,
            // which is why the else branch skips the name before its value. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here at once, while an absent field
                // fails only after the loop.
                0 -> contactId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'contactId' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // A null value and an absent key both leave the optional field null, so the result
                // cannot tell them apart.
                2 -> deadline = nullableLocalDateTimeAdapter.fromJson(reader)
                3 -> estimateAmount = nullableDoubleAdapter.fromJson(reader)
                4 -> estimateAmountType = nullableStringAdapter.fromJson(reader)
                5 -> status = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AddProjectRequest(
            contactId = contactId ?: throw JsonDataException("Required property 'contactId' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            deadline = deadline,
            estimateAmount = estimateAmount,
            estimateAmountType = estimateAmountType,
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value: AddProjectRequest?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("contactId")
        stringAdapter.toJson(writer, value.contactId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("deadlineOrgTz")
        nullableLocalDateTimeAdapter.toJson(writer, value.deadline)
        writer.name("estimateAmount")
        nullableDoubleAdapter.toJson(writer, value.estimateAmount)
        writer.name("estimateAmountType")
        nullableStringAdapter.toJson(writer, value.estimateAmountType)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
