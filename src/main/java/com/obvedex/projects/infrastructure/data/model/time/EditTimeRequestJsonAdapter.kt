/*
 * Reads and writes EditTimeRequest as JSON with Moshi, using the same approach as
 * AddTimeRequestJsonAdapter. Keys are matched by index, values go to per-type adapters, and a bit
 * mask decides between the plain constructor and the cached defaults constructor. projectId,
 * taskId and dateOrgTz are required here, while duration and description may be null or absent.
 */
package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDate

class EditTimeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EditTimeRequest>() {
    /**
     * Index order drives fromJson: 0 is projectId and 5 is startMinutesFromMidnight.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "projectId", "taskId", "dateOrgTz", "duration", "description", "startMinutesFromMidnight"
    )

    /**
     * This one adapter serves both projectId and taskId, which are both non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "projectId")

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        kotlin.collections.emptySet(), "date")

    /**
     * It is shared by duration and startMinutesFromMidnight, since both are nullable Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "duration")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<EditTimeRequest>? = null

    /**
     * 37 is 21 + 15 + 1, the exact length of GeneratedJsonAdapter(EditTimeRequest).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EditTimeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EditTimeRequest {
        reader.beginObject()
        var projectId: String? = null
        var taskId: String? = null
        var date: LocalDate? = null
        var duration: Int? = null
        var description: String? = null
        var startMinutesFromMidnight: Int? = null
        // Only bit 5 (0x20), the position of startMinutesFromMidnight, is ever cleared, because it
        // is the only parameter with a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
                    "projectId", reader)
                1 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId",
                    "taskId", reader)
                2 -> date = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                    "dateOrgTz", reader)
                // A JSON null and an absent key both leave duration null, with no error, since the
                // property is Int?.
                3 -> duration = nullableIntAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> {
                    startMinutesFromMidnight = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffdf is -1 without bit 5, meaning the key was present and no default is needed. If
        // the key was missing, mask0 stays -1 and the reflective path supplies null.
        if (mask0 == 0xffffffdf.toInt()) {
            if (projectId == null) throw Util.missingProperty("projectId", "projectId", reader)

            if (taskId == null) throw Util.missingProperty("taskId", "taskId", reader)

            if (date == null) throw Util.missingProperty("date", "dateOrgTz", reader)

            @Suppress("UNCHECKED_CAST")
            return  EditTimeRequest(
                projectId = projectId,
                taskId = taskId,
                date = date,
                duration = duration,
                description = description,
                startMinutesFromMidnight = startMinutesFromMidnight,
            )
        } else {
            // The parameter list mirrors the primary constructor, with duration boxed as Int,
            // followed by the primitive mask and the marker class.
            val localConstructor: Constructor<EditTimeRequest> = this.constructorRef ?:
                EditTimeRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, LocalDate::class.java, Int::class.javaObjectType,
                String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
            // Required fields are checked in argument order, left to right, so a missing projectId
            // is reported before a missing taskId.
            return localConstructor.newInstance(projectId ?: throw Util.missingProperty("projectId",
                "projectId", reader), taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
                date ?: throw Util.missingProperty("date", "dateOrgTz", reader), duration, description,
                startMinutesFromMidnight, mask0, null)
        }
    }

    /**
     * Writes all six keys in the same order as options, and a null duration, description or start
     * time goes through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, request: EditTimeRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectId")
        stringAdapter.toJson(writer, request.projectId)
        writer.name("taskId")
        stringAdapter.toJson(writer, request.taskId)
        writer.name("dateOrgTz")
        localDateAdapter.toJson(writer, request.date)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, request.duration)
        writer.name("description")
        nullableStringAdapter.toJson(writer, request.description)
        writer.name("startMinutesFromMidnight")
        nullableIntAdapter.toJson(writer, request.startMinutesFromMidnight)
        writer.endObject()
    }
}
