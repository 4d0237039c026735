/*
 * Reads and writes a Task as a JSON object through Moshi, keyed by nineteen fixed property names.
 * Construction resolves one delegate adapter per value type from the given Moshi instance, and
 * both directions hand each value to those delegates. Decoding collects each key into a local
 * nullable slot and skips unknown keys, then builds the Task, rejecting absent required
 * properties. Encoding writes all nineteen keys in the same order as the options table. The
 * options indices and the when branches in fromJson must stay in step, since the selected index is
 * the only link between a key and its slot.
 */
package com.obvedex.projects.infrastructure.data.model.tasks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.obvedex.projects.infrastructure.data.model.Amount

class TaskJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Task>() {
    /**
     * Position in this list is the index selectName returns, so inserting or reordering a name
     * shifts the meaning of every branch in fromJson; for example "rate" is index 4 and lands in
     * the rate slot.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "isChargeable",
            "taskId",
            "projectId",
            "name",
            "rate",
            "totalActualMinutes",
            "totalActualAmount",
            "minutesToBeInvoiced",
            "minutesInvoiced",
            "amountToBeInvoiced",
            "nonChargeableMinutes",
            "amountInvoiced",
            "serviceId",
            "serviceCode",
            "serviceStatus",
            "estimateMinutes",
            "chargeType",
            "status",
            "invoiceId",
        )

    /**
     * The boxed Boolean type is requested so that isChargeable can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isChargeable",
        )

    /**
     * Shared by taskId, projectId, name and chargeType; the name passed last is only that of the
     * first of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "taskId",
        )

    /**
     * One Amount adapter serves rate and the three other amount properties, all of which are
     * optional.
     */
    private val nullableAmountAdapter: JsonAdapter<Amount?> =
        moshi.adapter(
            Amount::class.java,
            emptySet(),
            "rate",
        )

    /**
     * Requested with the primitive Int type and used only for the four required minute counts.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "totalActualMinutes",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "serviceId",
        )

    /**
     * Boxed Int type, so estimateMinutes, the one optional minute count, can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "estimateMinutes",
        )

    /**
     * Each slot starts null, meaning not seen yet; a key that appears twice keeps only its last
     * value, and required slots still null after the loop make construction throw missingProperty.
     */
    override fun fromJson(reader: JsonReader): Task {
        var isChargeable: Boolean? = null
        var taskId: String? = null
        var projectId: String? = null
        var name: String? = null
        var rate: Amount? = null
        var totalActualMinutes: Int? = null
        var totalActualAmount: Amount? = null
        var minutesToBeInvoiced: Int? = null
        var minutesInvoiced: Int? = null
        var amountToBeInvoiced: Amount? = null
        var nonChargeableMinutes: Int? = null
        var amountInvoiced: Amount? = null
        var serviceId: String? = null
        var serviceCode: String? = null
        var serviceStatus: String? = null
        var estimateMinutes: Int? = null
        var chargeType: String? = null
        var status: String? = null
        var invoiceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isChargeable = nullableBooleanAdapter.fromJson(reader)
                // A required property given as JSON null fails here at once through
                // unexpectedNull, which is kept apart from the property being absent, a case only
                // detected after the loop.
                1 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId", reader)
                2 -> projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId", "projectId", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> rate = nullableAmountAdapter.fromJson(reader)
                5 -> totalActualMinutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalActualMinutes", "totalActualMinutes", reader)
                6 -> totalActualAmount = nullableAmountAdapter.fromJson(reader)
                7 -> minutesToBeInvoiced = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutesToBeInvoiced", "minutesToBeInvoiced", reader)
                8 -> minutesInvoiced = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutesInvoiced", "minutesInvoiced", reader)
                9 -> amountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
                10 -> nonChargeableMinutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonChargeableMinutes", "nonChargeableMinutes", reader)
                11 -> amountInvoiced = nullableAmountAdapter.fromJson(reader)
                12 -> serviceId = nullableStringAdapter.fromJson(reader)
                13 -> serviceCode = nullableStringAdapter.fromJson(reader)
                14 -> serviceStatus = nullableStringAdapter.fromJson(reader)
                15 -> estimateMinutes = nullableIntAdapter.fromJson(reader)
                16 -> chargeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeType", "chargeType", reader)
                17 -> status = nullableStringAdapter.fromJson(reader)
                18 -> invoiceId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its whole value are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked in constructor order after the object is fully consumed,
        // so an object lacking both taskId and name is reported as missing taskId.
        return Task(
            isChargeable = isChargeable,
            taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
            projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            rate = rate,
            totalActualMinutes = totalActualMinutes ?: throw Util.missingProperty("totalActualMinutes", "totalActualMinutes", reader),
            totalActualAmount = totalActualAmount,
            minutesToBeInvoiced = minutesToBeInvoiced ?: throw Util.missingProperty("minutesToBeInvoiced", "minutesToBeInvoiced", reader),
            minutesInvoiced = minutesInvoiced ?: throw Util.missingProperty("minutesInvoiced", "minutesInvoiced", reader),
            amountToBeInvoiced = amountToBeInvoiced,
            nonChargeableMinutes = nonChargeableMinutes ?: throw Util.missingProperty("nonChargeableMinutes", "nonChargeableMinutes", reader),
            amountInvoiced = amountInvoiced,
            serviceId = serviceId,
            serviceCode = serviceCode,
            serviceStatus = serviceStatus,
            estimateMinutes = estimateMinutes,
            chargeType = chargeType ?: throw Util.missingProperty("chargeType", "chargeType", reader),
            status = status,
            invoiceId = invoiceId,
        )
    }

    /**
     * Writes every property, nullable or not, under the same key names fromJson accepts, so the
     * output can be read back; whether null values appear as keys is decided by the writer's
     * serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Task?,
    ) {
        // A null Task is refused rather than written as JSON null; null handling belongs to a
        // nullSafe wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isChargeable")
        nullableBooleanAdapter.toJson(writer, value_.isChargeable)
        writer.name("taskId")
        stringAdapter.toJson(writer, value_.taskId)
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("rate")
        nullableAmountAdapter.toJson(writer, value_.rate)
        writer.name("totalActualMinutes")
        intAdapter.toJson(writer, value_.totalActualMinutes)
        writer.name("totalActualAmount")
        nullableAmountAdapter.toJson(writer, value_.totalActualAmount)
        writer.name("minutesToBeInvoiced")
        intAdapter.toJson(writer, value_.minutesToBeInvoiced)
        writer.name("minutesInvoiced")
        intAdapter.toJson(writer, value_.minutesInvoiced)
        writer.name("amountToBeInvoiced")
        nullableAmountAdapter.toJson(writer, value_.amountToBeInvoiced)
        writer.name("nonChargeableMinutes")
        intAdapter.toJson(writer, value_.nonChargeableMinutes)
        writer.name("amountInvoiced")
        nullableAmountAdapter.toJson(writer, value_.amountInvoiced)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value_.serviceId)
        writer.name("serviceCode")
        nullableStringAdapter.toJson(writer, value_.serviceCode)
        writer.name("serviceStatus")
        nullableStringAdapter.toJson(writer, value_.serviceStatus)
        writer.name("estimateMinutes")
        nullableIntAdapter.toJson(writer, value_.estimateMinutes)
        writer.name("chargeType")
        stringAdapter.toJson(writer, value_.chargeType)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("invoiceId")
        nullableStringAdapter.toJson(writer, value_.invoiceId)
        writer.endObject()
    }

    /**
     * Capacity 26 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(" plus
     * 4 for "Task" plus 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(26) {
            append("GeneratedJsonAdapter(").append("Task").append(')')
        }
}
