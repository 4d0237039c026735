/*
 * Streams CopyProjectRequest to and from JSON with Moshi. fromJson collects keys in any order into
 * nullable locals and constructs the request only after the object closes. It rejects an explicit
 * null for a required field immediately and a missing one at construction. toJson emits all seven
 * properties in a fixed order through delegate adapters built in the constructor.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDateTime

/**
 * [CopyProjectRequest.status] is non-null and included.
 */
class CopyProjectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CopyProjectRequest>() {

    /**
     * Position in this list is the index selectName returns, so it must stay aligned with branches
     * 0 to 6 below.
     */
    private val options = JsonReader.Options.of(
        "sourceProjectId", "contactId", "name", "deadlineOrgTz",
        "estimateAmount", "estimateAmountType", "status"
    )
    /**
     * Used for every non-null string, including status; because it can return null for a JSON
     * null, each call site adds its own check.
     */
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "sourceProjectId")
    private val nullableLocalDateTimeAdapter = moshi.adapter(
        LocalDateTime::class.java, emptySet(), "deadline"
    )
    /**
     * javaObjectType yields java.lang.Double, letting a JSON null map to a null estimate.
     */
    private val nullableDoubleAdapter = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "estimateAmount"
    )
    private val nullableStringAdapter = moshi.adapter(
        String::class.java, emptySet(), "estimateAmountType"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CopyProjectRequest)"

    override fun fromJson(reader: JsonReader): CopyProjectRequest {
        var sourceProjectId: String? = null
        var contactId: String? = null
        var name: String? = null
        var deadline: LocalDateTime? = null
        var estimateAmount: Double? = null
        var estimateAmountType: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For an unknown key, selectName returns -1 without consuming the name, hence skipName
            // then skipValue; a repeated known key keeps its last value.
            when (reader.selectName(options)) {
                0 -> sourceProjectId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'sourceProjectId' was null at ${reader.path}")
                1 -> contactId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'contactId' was null at ${reader.path}")
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                3 -> deadline = nullableLocalDateTimeAdapter.fromJson(reader)
                4 -> estimateAmount = nullableDoubleAdapter.fromJson(reader)
                5 -> estimateAmountType = nullableStringAdapter.fromJson(reader)
                // status goes through the non-null string path, so {"status": null} fails here,
                // while omitting the key fails after the loop.
                6 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: input holding only sourceProjectId, contactId and name passes the loop but
        // throws the status missing error here.
        return CopyProjectRequest(
            sourceProjectId = sourceProjectId ?: throw JsonDataException("Required property 'sourceProjectId' missing at ${reader.path}"),
            contactId = contactId ?: throw JsonDataException("Required property 'contactId' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            deadline = deadline,
            estimateAmount = estimateAmount,
            estimateAmountType = estimateAmountType,
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CopyProjectRequest?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sourceProjectId")
        stringAdapter.toJson(writer, value.sourceProjectId)
        writer.name("contactId")
        stringAdapter.toJson(writer, value.contactId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        // A null deadline, estimate or type is written as JSON null, which the writer may drop
        // together with its name unless it serializes nulls.
        writer.name("deadlineOrgTz")
        nullableLocalDateTimeAdapter.toJson(writer, value.deadline)
        writer.name("estimateAmount")
        nullableDoubleAdapter.toJson(writer, value.estimateAmount)
        writer.name("estimateAmountType")
        nullableStringAdapter.toJson(writer, value.estimateAmountType)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
