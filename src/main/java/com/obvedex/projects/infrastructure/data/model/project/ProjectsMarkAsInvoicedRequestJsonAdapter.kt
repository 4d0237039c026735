/*
 * Reads and writes ProjectsMarkAsInvoicedRequest JSON, where the three id lists are optional and
 * markAsInvoiced is required. fromJson records in a bitmask which optional keys were present. When
 * all three were present, it calls the primary constructor directly. Otherwise it looks up
 * Kotlin's synthetic default-arguments constructor by reflection once, caches it, and passes the
 * mask so that absent lists get their declared null defaults. toJson always writes all four names
 * and passes null lists to the list adapter.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class ProjectsMarkAsInvoicedRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectsMarkAsInvoicedRequest>() {
    /**
     * The order of these strings must match the when branches in fromJson, from 0 for taskIds to 3
     * for markAsInvoiced.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "taskIds",
            "expenseIds",
            "timeEntryIds",
            "markAsInvoiced",
        )
    /**
     * One list adapter handles all three id lists and accepts JSON null, so an explicit null still
     * clears that field's mask bit and counts as present.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "taskIds",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "markAsInvoiced",
        )

    /**
     * Marked volatile so that a constructor found by one thread is visible to the others. Two
     * threads may still both perform the lookup, which only repeats the same reflective search.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectsMarkAsInvoicedRequest>? = null

    override fun fromJson(reader: JsonReader): ProjectsMarkAsInvoicedRequest {
        reader.beginObject()
        // All bits start set. A set bit tells the default-arguments constructor to use that
        // parameter's default, and reading a key clears its bit: 1 for taskIds, 2 for expenseIds,
        // 4 for timeEntryIds.
        var mask = -1

        var taskIds: List<String>? = null
        var expenseIds: List<String>? = null
        var timeEntryIds: List<String>? = null
        var markAsInvoiced: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    taskIds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    expenseIds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    timeEntryIds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 ->
                    markAsInvoiced =
                        booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("markAsInvoiced", "markAsInvoiced", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, meaning all three lists were present. If only
        // taskIds was read, the mask is -2 and the reflective path is taken.
        return if (mask == -8) {
            ProjectsMarkAsInvoicedRequest(
                taskIds = taskIds,
                expenseIds = expenseIds,
                timeEntryIds = timeEntryIds,
                markAsInvoiced =
                    markAsInvoiced
                        ?: throw missingProperty("markAsInvoiced", "markAsInvoiced", reader),
            )
        } else {
            // The parameter types must match Kotlin's synthetic constructor: the four declared
            // parameters, then the int mask, then the marker type.
            @Suppress("UNCHECKED_CAST", "RedundantExplicitType")
            val localConstructor: Constructor<ProjectsMarkAsInvoicedRequest> =
                constructorRef
                    ?: (ProjectsMarkAsInvoicedRequest::class.java.getDeclaredConstructor(
                        java.util.List::class.java,
                        java.util.List::class.java,
                        java.util.List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it })
            // markAsInvoiced is checked on this path too, so a missing flag fails either way. The
            // trailing null fills the marker slot.
            localConstructor.newInstance(
                taskIds,
                expenseIds,
                timeEntryIds,
                markAsInvoiced
                    ?: throw missingProperty("markAsInvoiced", "markAsInvoiced", reader),
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProjectsMarkAsInvoicedRequest?,
    ) {
        // A null request is refused; writing null requires the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taskIds")
        nullableListOfStringAdapter.toJson(writer, value.taskIds)
        writer.name("expenseIds")
        nullableListOfStringAdapter.toJson(writer, value.expenseIds)
        writer.name("timeEntryIds")
        nullableListOfStringAdapter.toJson(writer, value.timeEntryIds)
        writer.name("markAsInvoiced")
        booleanAdapter.toJson(writer, value.markAsInvoiced)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(51).append("GeneratedJsonAdapter(").append("ProjectsMarkAsInvoicedRequest").append(')')
        return sb.toString()
    }
}
