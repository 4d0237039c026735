/*
 * Converts ModifyTaskRequest to and from a JSON object with five keys. fromJson keeps each field
 * in a local while it scans the keys in any order, then builds the request once the object ends.
 * name and chargeType must be present and non-null, while the other three fields may be absent or
 * null. toJson writes all five keys in a fixed order and uses serviceId as the key for
 * inventoryServiceId.
 */
package com.obvedex.projects.infrastructure.data.model.tasks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [ModifyTaskRequest] with Moshi.
 */
public class ModifyTaskRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ModifyTaskRequest>() {
    /**
     * selectName returns the position in this list (0 name, 1 rateAmount, 2 estimateMinutes, 3
     * serviceId, 4 chargeType) or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "rateAmount",
        "estimateMinutes",
        "serviceId",
        "chargeType")

    /**
     * Shared by name and chargeType, the two required string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "name")

    /**
     * The boxed Double type lets a JSON null decode to null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "rateAmount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "estimateMinutes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "inventoryServiceId")

    override fun fromJson(reader: JsonReader): ModifyTaskRequest {
        var name_: String? = null
        var rateAmount: Double? = null
        var estimateMinutes: Int? = null
        var inventoryServiceId: String? = null
        var chargeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, and a repeated key overwrites the earlier value.
                0 -> name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // An absent key and an explicit null both leave rateAmount null, so the two cannot
                // be told apart after parsing.
                1 -> rateAmount = nullableDoubleAdapter.fromJson(reader)
                2 -> estimateMinutes = nullableIntAdapter.fromJson(reader)
                3 -> inventoryServiceId = nullableStringAdapter.fromJson(reader)
                4 -> chargeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeType", "chargeType", reader)
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after endObject, so {"name":"x"} with no
        // chargeType throws a missing-property error.
        return ModifyTaskRequest(
            name = name_ ?: throw Util.missingProperty("name", "name", reader),
            rateAmount = rateAmount,
            estimateMinutes = estimateMinutes,
            inventoryServiceId = inventoryServiceId,
            chargeType = chargeType ?: throw Util.missingProperty("chargeType",
                    "chargeType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModifyTaskRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("rateAmount")
        nullableDoubleAdapter.toJson(writer, value_.rateAmount)
        writer.name("estimateMinutes")
        nullableIntAdapter.toJson(writer, value_.estimateMinutes)
        // The JSON key differs from the property name and matches the serviceId option used when
        // reading.
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value_.inventoryServiceId)
        writer.name("chargeType")
        stringAdapter.toJson(writer, value_.chargeType)
        writer.endObject()
    }

    /**
     * 39 is the exact length of GeneratedJsonAdapter(ModifyTaskRequest).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ModifyTaskRequest").append(')')
    }
}
