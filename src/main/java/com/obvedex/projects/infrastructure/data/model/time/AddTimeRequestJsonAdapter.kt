/*
 * Converts AddTimeRequest to and from JSON with Moshi, matching keys by their position in a fixed
 * name list and handing each value to a per-type adapter taken from the Moshi instance. fromJson
 * collects the fields into locals and records in a bit mask which defaulted properties appeared.
 * It then builds the object through the plain constructor or through Kotlin's reflective defaults
 * constructor, which is cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDate

class AddTimeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddTimeRequest>() {
    /**
     * The order matters because selectName returns an index into this list, so 0 is taskId and 5
     * is startMinutesFromMidnight, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "taskId", "dateOrgTz", "duration", "description", "userId", "startMinutesFromMidnight"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "taskId")

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        kotlin.collections.emptySet(), "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "duration")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "description")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(),
        "startMinutesFromMidnight")

    /**
     * The defaults constructor is looked up on first use in fromJson. It is volatile so that a
     * value stored by one thread is seen by others, though two threads may each look it up before
     * either stores it.
     */
    @Volatile
    private var constructorRef: Constructor<AddTimeRequest>? = null

    /**
     * The capacity of 36 is the exact length of GeneratedJsonAdapter(AddTimeRequest): 21 + 14 + 1
     * characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AddTimeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AddTimeRequest {
        reader.beginObject()
        var taskId: String? = null
        var date: LocalDate? = null
        var duration: Int? = null
        var description: String? = null
        var userId: String? = null
        var startMinutesFromMidnight: Int? = null
        // Every bit starts set, and a set bit for a defaulted constructor parameter means its
        // default is used. Bit 4 (0x10) stands for userId and bit 5 (0x20) for
        // startMinutesFromMidnight, which are their parameter positions.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null on a non-null property throws at once through unexpectedNull, naming
                // the Kotlin property and the JSON key. An absent key is handled differently: it
                // is only caught after the loop, through missingProperty.
                0 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId",
                    "taskId", reader)
                1 -> date = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                    "dateOrgTz", reader)
                2 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                    "duration", reader)
                // description has no default, so unlike userId it clears no mask bit, and when the
                // key is absent it is passed as null.
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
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
        // 0xffffffcf is -1 with bits 4 and 5 cleared, meaning both defaulted keys appeared, so the
        // plain constructor is enough. For example, if only userId is present the mask is
        // 0xffffffef, which takes the else branch.
        if (mask0 == 0xffffffcf.toInt()) {
            if (taskId == null) throw Util.missingProperty("taskId", "taskId", reader)

            if (date == null) throw Util.missingProperty("date", "dateOrgTz", reader)

            if (duration == null) throw Util.missingProperty("duration", "duration", reader)

            @Suppress("UNCHECKED_CAST")
            return  AddTimeRequest(
                taskId = taskId,
                date = date,
                duration = duration,
                description = description,
                userId = userId,
                startMinutesFromMidnight = startMinutesFromMidnight,
            )
        } else {
            // The defaults constructor takes the six properties, then the mask and a marker
            // argument, which is passed as null. For each set bit it ignores the passed value and
            // uses the declared default, for example null for a missing startMinutesFromMidnight.
            val localConstructor: Constructor<AddTimeRequest> = this.constructorRef ?:
                AddTimeRequest::class.java.getDeclaredConstructor(String::class.java,
                LocalDate::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
            return localConstructor.newInstance(taskId ?: throw Util.missingProperty("taskId", "taskId",
                reader), date ?: throw Util.missingProperty("date", "dateOrgTz", reader), duration ?:
                throw Util.missingProperty("duration", "duration", reader), description, userId,
                startMinutesFromMidnight, mask0, null)
        }
    }

    /**
     * Null properties are handed to the nullable adapters. Whether the key then appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, request: AddTimeRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taskId")
        stringAdapter.toJson(writer, request.taskId)
        writer.name("dateOrgTz")
        localDateAdapter.toJson(writer, request.date)
        writer.name("duration")
        intAdapter.toJson(writer, request.duration)
        writer.name("description")
        nullableStringAdapter.toJson(writer, request.description)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, request.userId)
        writer.name("startMinutesFromMidnight")
        nullableIntAdapter.toJson(writer, request.startMinutesFromMidnight)
        writer.endObject()
    }
}
