/*
 * Converts ModifyTaskRequest to and from JSON through Moshi. fromJson walks the object's keys and
 * matches each one to an index in options. It hands each value to a per-type adapter and checks
 * the required fields once the object is closed. toJson writes all five keys in a fixed order. The
 * property inventoryServiceId is read and written under the JSON key "serviceId".
 */
package com.obvedex.projects.model.tasks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModifyTaskRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModifyTaskRequest>() {
    /**
     * selectName returns each key's position in this list (0 for name through 4 for chargeType),
     * so reordering it silently remaps the branches in fromJson.
     */
    private val options = JsonReader.Options.of("name", "rateAmount", "estimateMinutes", "serviceId",
        "chargeType")

    /**
     * Used for both name and chargeType; a JSON null still comes back as null, which fromJson
     * turns into an exception.
     */
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Double type is requested so that a JSON null can be read as null.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(),
        "rateAmount")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "estimateMinutes")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "inventoryServiceId")

    override fun toString(): String = "GeneratedJsonAdapter(ModifyTaskRequest)"

    override fun fromJson(reader: JsonReader): ModifyTaskRequest {
        var name: String? = null
        var rateAmount: Double? = null
        var estimateMinutes: Int? = null
        var inventoryServiceId: String? = null
        var chargeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. Unknown keys
            // return -1.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // An explicit JSON null and a missing key both leave rateAmount null, so the two
                // cases can't be told apart afterwards.
                1 -> rateAmount = nullableDoubleAdapter.fromJson(reader)
                2 -> estimateMinutes = nullableIntAdapter.fromJson(reader)
                3 -> inventoryServiceId = nullableStringAdapter.fromJson(reader)
                4 -> chargeType = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'chargeType' was null at ${reader.path}")

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A missing required key is only detected after the whole object has been consumed.
        reader.endObject()
        return ModifyTaskRequest(
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            rateAmount = rateAmount,
            estimateMinutes = estimateMinutes,
            inventoryServiceId = inventoryServiceId,
            chargeType = chargeType
                ?: throw JsonDataException("Required property 'chargeType' missing at ${reader.path}")
        )
    }

    /**
     * Whether a key whose value is null still appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ModifyTaskRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("rateAmount")
        nullableDoubleAdapter.toJson(writer, value.rateAmount)
        writer.name("estimateMinutes")
        nullableIntAdapter.toJson(writer, value.estimateMinutes)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value.inventoryServiceId)
        writer.name("chargeType")
        stringAdapter.toJson(writer, value.chargeType)
        writer.endObject()
    }
}
