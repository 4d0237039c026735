/*
 * Serializes AddProjectRequest to and from JSON and maps the deadline property to the key
 * deadlineOrgTz. Only contactId and name are required. A JSON null for either one fails during the
 * read loop, and an absent key fails after the object closes. The five optional fields stay null
 * when they are absent or null. The String, LocalDateTime and Double adapters come from the Moshi
 * instance passed in, so building this adapter needs Moshi to resolve each of them.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import org.threeten.bp.LocalDateTime

@OptIn(ExperimentalStdlibApi::class)
public class AddProjectRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddProjectRequest>() {
    /**
     * The indices 0 to 6 follow this order and must stay aligned with the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactId", "name",
            "deadlineOrgTz", "estimateAmount", "estimateAmountType", "status", "visibility")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "contactId")

    /**
     * Type LocalDateTime is resolved through Moshi, so an adapter for it must be registered or construction
     * of this adapter fails.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(), "deadline")

    /**
     * javaObjectType selects the boxed Double, whose Moshi adapter accepts JSON null instead of
     * requiring a number.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "estimateAmount")

    /**
     * estimateAmountType, status and visibility all share this adapter. The required fields use
     * the non-null stringAdapter instead.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "estimateAmountType")

    /**
     * The capacity of 39 is 21 prefix characters, plus 17 for the type name, plus 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("AddProjectRequest").append(')') }

    public override fun fromJson(reader: JsonReader): AddProjectRequest {
        var _reader: JsonReader = reader
        var contactId: String? = null
        var name: String? = null
        var deadline: LocalDateTime? = null
        var estimateAmount: Double? = null
        var estimateAmountType: String? = null
        var status: String? = null
        var visibility: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> contactId = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("contactId", "contactId", _reader)

                1 -> name = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("name", "name", _reader)

                // Each optional field takes whatever its adapter returns. An explicit null and a
                // missing key therefore both leave the field null.
                2 -> deadline = nullableLocalDateTimeAdapter.fromJson(_reader)
                3 -> estimateAmount = nullableDoubleAdapter.fromJson(_reader)
                4 -> estimateAmountType = nullableStringAdapter.fromJson(_reader)
                5 -> status = nullableStringAdapter.fromJson(_reader)
                6 -> visibility = nullableStringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Only the two required fields are checked here. For example, an object that holds only a
        // name fails on contactId.
        return AddProjectRequest(
            contactId = contactId ?: throw Util.missingProperty("contactId", "contactId",
                    _reader),
            name = name ?: throw Util.missingProperty("name", "name", _reader),
            deadline = deadline,
            estimateAmount = estimateAmount,
            estimateAmountType = estimateAmountType,
            status = status,
            visibility = visibility
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AddProjectRequest?) {
        val _writer: JsonWriter = writer
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("contactId")
        stringAdapter.toJson(_writer, value_.contactId)
        _writer.name("name")
        stringAdapter.toJson(_writer, value_.name)
        _writer.name("deadlineOrgTz")
        // Null optional fields are still passed to the writer. The writer's serializeNulls setting
        // decides whether the key then appears with a null value or is left out.
        nullableLocalDateTimeAdapter.toJson(_writer, value_.deadline)
        _writer.name("estimateAmount")
        nullableDoubleAdapter.toJson(_writer, value_.estimateAmount)
        _writer.name("estimateAmountType")
        nullableStringAdapter.toJson(_writer, value_.estimateAmountType)
        _writer.name("status")
        nullableStringAdapter.toJson(_writer, value_.status)
        _writer.name("visibility")
        nullableStringAdapter.toJson(_writer, value_.visibility)
        _writer.endObject()
    }
}
