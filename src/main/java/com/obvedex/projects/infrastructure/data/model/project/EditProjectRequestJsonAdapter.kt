/*
 * Reads and writes EditProjectRequest as a JSON object, using four delegate adapters that the
 * constructor gets from Moshi once. fromJson matches keys by their position in the options table
 * and keeps the values in nullable locals. It builds the request only after the closing brace, so
 * an explicit null for a required key fails at once, while an absent one is reported at the end.
 * toJson writes all six keys in table order, with deadline going out under deadlineOrgTz.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDateTime

class EditProjectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EditProjectRequest>() {

    /**
     * selectName returns positions 0 to 5 from this table, and the when in fromJson maps them to
     * fields in the same order, so the two must change together.
     */
    private val options = JsonReader.Options.of(
        "name", "deadlineOrgTz", "estimateAmount", "estimateAmountType", "contactId", "visibility"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableLocalDateTimeAdapter = moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(), "deadline")
    /**
     * javaObjectType requests the boxed Double type, which lets this delegate return null when the
     * JSON value for estimateAmount is null.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "estimateAmount")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "estimateAmountType")

    override fun fromJson(reader: JsonReader): EditProjectRequest? {
        var name: String? = null
        var deadline: LocalDateTime? = null
        var estimateAmount: Double? = null
        var estimateAmountType: String? = null
        var contactId: String? = null
        var visibility: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for name fails here; an absent name fails later, in the
                // constructor call.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
                1 -> deadline = nullableLocalDateTimeAdapter.fromJson(reader)
                2 -> estimateAmount = nullableDoubleAdapter.fromJson(reader)
                3 -> estimateAmountType = nullableStringAdapter.fromJson(reader)
                4 -> contactId = nullableStringAdapter.fromJson(reader)
                5 -> visibility = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("visibility", "visibility", reader)
                -1 -> {
                    // Unknown keys are consumed, name and value, and otherwise ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EditProjectRequest(
            name = name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
            deadline = deadline,
            estimateAmount = estimateAmount,
            estimateAmountType = estimateAmountType,
            contactId = contactId,
            visibility = visibility ?: throw com.squareup.moshi.internal.Util.missingProperty("visibility", "visibility", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EditProjectRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("deadlineOrgTz"); nullableLocalDateTimeAdapter.toJson(writer, value.deadline)
        writer.name("estimateAmount"); nullableDoubleAdapter.toJson(writer, value.estimateAmount)
        writer.name("estimateAmountType"); nullableStringAdapter.toJson(writer, value.estimateAmountType)
        writer.name("contactId"); nullableStringAdapter.toJson(writer, value.contactId)
        writer.name("visibility"); stringAdapter.toJson(writer, value.visibility)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of the result: 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("EditProjectRequest").append(')')
    }
}
