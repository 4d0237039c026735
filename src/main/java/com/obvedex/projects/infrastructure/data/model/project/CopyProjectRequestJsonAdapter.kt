/*
 * Moshi adapter that converts between a JSON object and CopyProjectRequest, reading keys in any
 * order and writing them in one fixed order. Reads and writes share four value adapters, which are
 * looked up once from the Moshi instance. A non-null String adapter handles the five required text
 * fields, and nullable adapters handle the deadline, the estimate amount and its type. fromJson
 * collects each value into a local variable and builds the request only after the closing brace.
 * The JSON key deadlineOrgTz maps to the property deadline in both directions.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

@Suppress("NAME_SHADOWING")
class CopyProjectRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CopyProjectRequest>() {
    /**
     * Each key's position here is the index selectName returns, so the when branches 0 to 7 depend
     * on this order. For example, deadlineOrgTz is index 3 and lands in deadline. Reordering these
     * strings without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sourceProjectId",
            "contactId",
            "name",
            "deadlineOrgTz",
            "estimateAmount",
            "estimateAmountType",
            "status",
            "visibility",
        )

    /**
     * Shared by sourceProjectId, contactId, name, status and visibility. It can still return null
     * for a JSON null, and fromJson turns that null into an error for each of those fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sourceProjectId",
        )

    /**
     * The JSON key actually read and written is deadlineOrgTz, which comes from options and
     * writer.name rather than from this lookup.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(
            LocalDateTime::class.java,
            emptySet(),
            "deadline",
        )

    /**
     * Uses the boxed Double type so that a JSON null decodes to null instead of failing as a
     * primitive double would.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "estimateAmount",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "estimateAmountType",
        )

    /**
     * An absent optional key and one present with JSON null both leave the local at null, so the
     * built request cannot tell them apart. If a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): CopyProjectRequest {
        reader.beginObject()
        var sourceProjectId: String? = null
        var contactId: String? = null
        var name: String? = null
        var deadline: LocalDateTime? = null
        var estimateAmount: Double? = null
        var estimateAmountType: String? = null
        var status: String? = null
        var visibility: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field throws JsonDataException at the reader's
                // current path, without reading the rest of the object.
                0 -> {
                    sourceProjectId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sourceProjectId",
                                "sourceProjectId",
                                reader,
                            )
                }

                1 -> {
                    contactId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "contactId",
                                "contactId",
                                reader,
                            )
                }

                2 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                }

                3 -> {
                    deadline = nullableLocalDateTimeAdapter.fromJson(reader)
                }

                4 -> {
                    estimateAmount = nullableDoubleAdapter.fromJson(reader)
                }

                5 -> {
                    estimateAmountType = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "status",
                                "status",
                                reader,
                            )
                }

                7 -> {
                    visibility =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "visibility",
                                "visibility",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null here was never seen in the object. Arguments are evaluated
        // in the order written, so missingProperty fires for the first one. For example, an object
        // lacking both name and status reports name.
        return CopyProjectRequest(
            sourceProjectId =
                sourceProjectId
                    ?: throw Util.missingProperty(
                        "sourceProjectId",
                        "sourceProjectId",
                        reader,
                    ),
            contactId =
                contactId
                    ?: throw Util.missingProperty(
                        "contactId",
                        "contactId",
                        reader,
                    ),
            name =
                name
                    ?: throw Util.missingProperty(
                        "name",
                        "name",
                        reader,
                    ),
            deadline = deadline,
            estimateAmount = estimateAmount,
            estimateAmountType = estimateAmountType,
            status =
                status
                    ?: throw Util.missingProperty(
                        "status",
                        "status",
                        reader,
                    ),
            visibility =
                visibility
                    ?: throw Util.missingProperty(
                        "visibility",
                        "visibility",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CopyProjectRequest?,
    ) {
        // Callers that may pass null must use the nullSafe wrapper, which writes JSON null itself
        // and never reaches this check.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceProjectId")
        stringAdapter.toJson(
            writer,
            value_.sourceProjectId,
        )
        writer.name("contactId")
        stringAdapter.toJson(
            writer,
            value_.contactId,
        )
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value_.name,
        )
        // Uses the same key that fromJson reads, so a written request reads back with its deadline
        // intact.
        writer.name("deadlineOrgTz")
        nullableLocalDateTimeAdapter.toJson(
            writer,
            value_.deadline,
        )
        // Moshi's standard Double and String adapters write a null estimateAmount or
        // estimateAmountType as JSON null. Whether those keys then appear depends on the writer's
        // serializeNulls setting.
        writer.name("estimateAmount")
        nullableDoubleAdapter.toJson(
            writer,
            value_.estimateAmount,
        )
        writer.name("estimateAmountType")
        nullableStringAdapter.toJson(
            writer,
            value_.estimateAmountType,
        )
        writer.name("status")
        stringAdapter.toJson(
            writer,
            value_.status,
        )
        writer.name("visibility")
        stringAdapter.toJson(
            writer,
            value_.visibility,
        )
        writer.endObject()
    }

    /**
     * Capacity 40 is exactly the length of the built text: 21 characters for the prefix with its
     * opening parenthesis, 18 for CopyProjectRequest and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("CopyProjectRequest").append(')')
        }
}
