/*
 * Converts TimeEntry to and from JSON for Moshi, using the same keys as the @Json annotations.
 * fromJson reads the object once and stores each recognised value in a local nullable variable. It
 * then builds the TimeEntry and throws JsonDataException for any required field that never
 * appeared. An explicit JSON null in a non-null field fails earlier, while the object is being
 * read. toJson writes all sixteen keys in a fixed order, using the same sub-adapters that the
 * constructor obtains from Moshi.
 */
package com.obvedex.projects.model.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDate

internal class TimeEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeEntry>() {
    /**
     * selectName returns the position of the matched key in this list, so the list order must
     * match the numbered branches in fromJson; for example, dateOrgTz at position 4 lands in
     * branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeEntryId", "duration",
        "description", "status", "dateOrgTz", "userName", "userId", "userAvatarColour", "contactId",
        "contactName", "contactAvatarColour", "projectId", "projectName", "projectStatus", "taskId",
        "taskName")

    /**
     * One String adapter is shared by every non-null text field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "timeEntryId")

    /**
     * duration is read as an int; a fractional or out-of-range number makes Moshi's reader throw
     * rather than round.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

    /**
     * This lookup also yields a String adapter; the difference is that its callers accept null,
     * whereas the callers of stringAdapter throw on null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Building this adapter requires the Moshi instance to supply a LocalDate adapter; Moshi has
     * none built in, so one must be registered when Moshi is built.
     */
    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): TimeEntry {
        var timeEntryId: String? = null
        var duration: Int? = null
        var description: String? = null
        var status: String? = null
        var date: LocalDate? = null
        // The date has a default value, so remember whether the JSON supplied one.
        var dateSet = false
        var userName: String? = null
        var userId: String? = null
        var userAvatarColour: String? = null
        var contactId: String? = null
        var contactName: String? = null
        var contactAvatarColour: String? = null
        var projectId: String? = null
        var projectName: String? = null
        var projectStatus: String? = null
        var taskId: String? = null
        var taskName: String? = null

        // Keys may come in any order, and a repeated key overwrites the earlier value because each
        // branch simply reassigns its variable.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required value that is present but null fails here, with the path of that
                // value, before the rest of the object is read.
                0 -> timeEntryId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'timeEntryId' was null at ${reader.path}")
                1 -> duration = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'duration' was null at ${reader.path}")
                // description is optional, so a JSON null and a missing key both leave it null.
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> status = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'status' was null at ${reader.path}")
                // dateSet becomes true even when the JSON value is null, so an explicit null is
                // kept as null.
                4 -> {
                    date = nullableLocalDateAdapter.fromJson(reader)
                    dateSet = true
                }
                5 -> userName = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'userName' was null at ${reader.path}")
                6 -> userId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                7 -> userAvatarColour = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'userAvatarColour' was null at " +
                                reader.path)
                8 -> contactId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'contactId' was null at ${reader.path}")
                9 -> contactName = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'contactName' was null at ${reader.path}")
                10 -> contactAvatarColour = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'contactAvatarColour' was null at " +
                                reader.path)
                11 -> projectId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'projectId' was null at ${reader.path}")
                12 -> projectName = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'projectName' was null at ${reader.path}")
                13 -> projectStatus = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'projectStatus' was null at ${reader.path}")
                14 -> taskId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'taskId' was null at ${reader.path}")
                15 -> taskName = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'taskName' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // an unknown key does not disturb later reads.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are detected only here, after the whole object has been read, and
        // the first missing one in argument order is reported; for example, a body that lacks both
        // status and taskId fails on status.
        var result = TimeEntry(
            timeEntryId = timeEntryId ?: throw JsonDataException("Required property " +
                    "'timeEntryId' missing at ${reader.path}"),
            duration = duration ?: throw JsonDataException("Required property 'duration' " +
                    "missing at ${reader.path}"),
            description = description,
            status = status ?: throw JsonDataException("Required property 'status' missing at " +
                    "${reader.path}"),
            userName = userName ?: throw JsonDataException("Required property 'userName' " +
                    "missing at ${reader.path}"),
            userId = userId ?: throw JsonDataException("Required property 'userId' missing at " +
                    "${reader.path}"),
            userAvatarColour = userAvatarColour ?: throw
                    JsonDataException("Required property 'userAvatarColour' missing at " +
                            "${reader.path}"),
            contactId = contactId ?: throw JsonDataException("Required property 'contactId' " +
                    "missing at ${reader.path}"),
            contactName = contactName ?: throw JsonDataException("Required property 'contactName'" +
                    " missing at ${reader.path}"),
            contactAvatarColour = contactAvatarColour ?: throw
                    JsonDataException("Required property 'contactAvatarColour' missing at " +
                            "${reader.path}"),
            projectId = projectId ?: throw JsonDataException("Required property 'projectId' " +
                    "missing at ${reader.path}"),
            projectName = projectName ?: throw JsonDataException("Required property 'projectName'" +
                    " missing at ${reader.path}"),
            projectStatus = projectStatus ?: throw JsonDataException("Required property" +
                    " 'projectStatus' missing at ${reader.path}"),
            taskId = taskId ?: throw JsonDataException("Required property 'taskId' missing at " +
                    "${reader.path}"),
            taskName = taskName ?: throw JsonDataException("Required property 'taskName' " +
                    "missing at ${reader.path}"))
        // The constructor call leaves date at its default; copy then replaces it with the parsed
        // value only when the key appeared, so a missing dateOrgTz keeps the default of null.
        result = result.copy(date = if (dateSet) date else result.date)
        return result
    }

    override fun toJson(writer: JsonWriter, value: TimeEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Keys are written in a fixed order; a null description or date is passed to the writer,
        // which drops it or writes it according to its serializeNulls setting.
        writer.beginObject()
        writer.name("timeEntryId")
        stringAdapter.toJson(writer, value.timeEntryId)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("dateOrgTz")
        // The date is written under dateOrgTz, the same key that fromJson reads, so the output
        // round-trips through this adapter.
        nullableLocalDateAdapter.toJson(writer, value.date)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userAvatarColour")
        stringAdapter.toJson(writer, value.userAvatarColour)
        writer.name("contactId")
        stringAdapter.toJson(writer, value.contactId)
        writer.name("contactName")
        stringAdapter.toJson(writer, value.contactName)
        writer.name("contactAvatarColour")
        stringAdapter.toJson(writer, value.contactAvatarColour)
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.name("projectName")
        stringAdapter.toJson(writer, value.projectName)
        writer.name("projectStatus")
        stringAdapter.toJson(writer, value.projectStatus)
        writer.name("taskId")
        stringAdapter.toJson(writer, value.taskId)
        writer.name("taskName")
        stringAdapter.toJson(writer, value.taskName)
        writer.endObject()
    }

    /**
     * Gives a readable name when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(TimeEntry)"
    }
}
