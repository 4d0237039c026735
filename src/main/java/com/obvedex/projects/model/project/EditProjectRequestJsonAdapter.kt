/*
 * Converts EditProjectRequest to and from a JSON object through four Moshi delegate adapters
 * obtained once in the constructor. fromJson collects each known key by its index in options and
 * skips unknown keys. Only name is required, and it is rejected both when null and when absent.
 * toJson emits all five keys in the same order and writes deadline under deadlineOrgTz.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDateTime

class EditProjectRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditProjectRequest>() {
    /**
     * The index order here must match the when branches in fromJson, from 0 for name through 4 for
     * contactId.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("name", "deadlineOrgTz", "estimateAmount", "estimateAmountType", "contactId")

    private val stringAdapter: JsonAdapter<String>
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?>
    private val nullableDoubleAdapter: JsonAdapter<Double?>
    /**
     * Shared by estimateAmountType and contactId, both of which may be null or missing.
     */
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
        nullableLocalDateTimeAdapter = moshi.adapter(LocalDateTime::class.java, emptySet(), "deadline")
        // javaObjectType requests the boxed Double type, which matches the nullable estimateAmount
        // property.
        nullableDoubleAdapter = moshi.adapter(Double::class.javaObjectType, emptySet(), "estimateAmount")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "estimateAmountType")
    }

    /**
     * Example: {"name":"Site","estimateAmount":120.5} yields name Site and estimateAmount 120.5,
     * with the other three values null. {"deadlineOrgTz":null} on its own fails after the loop,
     * because name never appeared.
     */
    override fun fromJson(reader: JsonReader): EditProjectRequest {
        var name: String? = null
        var deadline: LocalDateTime? = null
        var estimateAmount: Double? = null
        var estimateAmountType: String? = null
        var contactId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A null name fails at once with its path, before the missing-property check
                    // is reached.
                    if (name == null) {
                        throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                    }
                }
                1 -> deadline = nullableLocalDateTimeAdapter.fromJson(reader)
                2 -> estimateAmount = nullableDoubleAdapter.fromJson(reader)
                3 -> estimateAmountType = nullableStringAdapter.fromJson(reader)
                4 -> contactId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys and their values are discarded, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Runs after endObject and is reached only when the name key was absent, since an explicit
        // null already threw inside the loop.
        if (name == null) throw JsonDataException("Required property 'name' missing at ${reader.path}")

        return EditProjectRequest(
            name = name,
            deadline = deadline,
            estimateAmount = estimateAmount,
            estimateAmountType = estimateAmountType,
            contactId = contactId,
        )
    }

    /**
     * Throws on a null request instead of writing JSON null. Each property is written in options
     * order, and null values are subject to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: EditProjectRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        // deadline is written under deadlineOrgTz, the same key fromJson reads.
        writer.name("deadlineOrgTz")
        nullableLocalDateTimeAdapter.toJson(writer, value.deadline)
        writer.name("estimateAmount")
        nullableDoubleAdapter.toJson(writer, value.estimateAmount)
        writer.name("estimateAmountType")
        nullableStringAdapter.toJson(writer, value.estimateAmountType)
        writer.name("contactId")
        nullableStringAdapter.toJson(writer, value.contactId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EditProjectRequest)"
}
