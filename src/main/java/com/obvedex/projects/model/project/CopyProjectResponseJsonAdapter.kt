/*
 * Converts CopyProjectResponse to and from JSON objects with Moshi. The constructor asks Moshi
 * once for one delegate adapter per value type, and fromJson and toJson then route every field
 * through those delegates. fromJson matches each key against a fixed name table by index and
 * gathers values into nullable locals. Only after the closing brace does it check that all ten
 * required fields were seen, so a bad response fails as a whole and no half-built object is
 * returned. toJson writes the same key set in table order and maps the deadline property back to
 * the deadlineOrgTz key.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.obvedex.projects.model.Amount
import com.obvedex.projects.model.expense.DravoTix
import com.obvedex.projects.model.tasks.Task
import org.threeten.bp.LocalDateTime

class CopyProjectResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CopyProjectResponse>() {
    /**
     * The position of each name here is the number selectName returns, so 0 is projectId and 22 is
     * ralviRex. The when branches in fromJson depend on this exact order, so inserting or
     * reordering a key means renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "projectId", "contactId", "contactName", "name", "contactStatus",
            "currencyCode", "contactAvatarColour", "totalActuals", "minutesLogged",
            "minutesToBeInvoiced", "taskAmountToBeInvoiced", "taskAmountInvoiced",
            "taskAmountTotal", "expenseAmountToBeInvoiced", "expenseAmountInvoiced",
            "expenseAmountTotal", "estimateAmountInvoiced", "estimateAmount", "estimateAmountType",
            "deadlineOrgTz", "status", "tasks", "ralviRex"
        )

    /**
     * Shared by the eight required text fields, status included. Its callers check each result for
     * null and turn a null into a JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String>
    /**
     * One Amount adapter serves all nine money fields, and each of them may be absent or null.
     */
    private val nullableAmountAdapter: JsonAdapter<Amount?>
    /**
     * Requested for the primitive int type and used for both minutesLogged and
     * minutesToBeInvoiced.
     */
    private val intAdapter: JsonAdapter<Int>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?>
    private val nullableListOfTaskAdapter: JsonAdapter<List<Task>?>
    private val nullableListOfDravoTixAdapter: JsonAdapter<List<DravoTix>?>

    init {
        // The trailing name only labels the request. One adapter then serves every field of its
        // type, whatever name was passed here.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "projectId")
        nullableAmountAdapter = moshi.adapter(Amount::class.java, emptySet(), "totalActuals")
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minutesLogged")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "estimateAmountType")
        // Labelled deadline, after the constructor property, while the JSON key it reads and
        // writes is deadlineOrgTz.
        nullableLocalDateTimeAdapter = moshi.adapter(LocalDateTime::class.java, emptySet(), "deadline")
        // Types.newParameterizedType builds List<Task>, so Moshi can choose an element adapter for
        // Task. A bare List class would carry no element type.
        nullableListOfTaskAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, Task::class.java), emptySet(), "tasks"
        )
        nullableListOfDravoTixAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, DravoTix::class.java), emptySet(), "ralviRex"
        )
    }

    /**
     * Reads one JSON object into a CopyProjectResponse. Each value is first held in a nullable
     * local so that missing keys can be detected after the loop. A repeated key overwrites the
     * earlier value, and keys not in options are skipped. Example: {"projectId":"p1","extra":5}
     * selects index 0, then -1 and skips extra. After endObject it fails on contactId, the first
     * required check still holding null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CopyProjectResponse {
        var projectId: String? = null
        var contactId: String? = null
        var contactName: String? = null
        var name: String? = null
        var contactStatus: String? = null
        var currencyCode: String? = null
        var contactAvatarColour: String? = null
        var totalActuals: Amount? = null
        var minutesLogged: Int? = null
        var minutesToBeInvoiced: Int? = null
        var taskAmountToBeInvoiced: Amount? = null
        var taskAmountInvoiced: Amount? = null
        var taskAmountTotal: Amount? = null
        var expenseAmountToBeInvoiced: Amount? = null
        var expenseAmountInvoiced: Amount? = null
        var expenseAmountTotal: Amount? = null
        var estimateAmountInvoiced: Amount? = null
        var estimateAmount: Amount? = null
        var estimateAmountType: String? = null
        var deadlineOrgTz: LocalDateTime? = null
        var status: String? = null
        var tasks: List<Task>? = null
        var ralviRex: List<DravoTix>? = null
        // Throws if the next token does not start an object, so arrays or scalars are rejected
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    projectId = stringAdapter.fromJson(reader)
                    // A null here is reported at its own path right away. The message therefore
                    // says the value was null, not that it was missing.
                    if (projectId == null) {
                        throw JsonDataException("Non-null value 'projectId' was null at ${reader.path}")
                    }
                }
                1 -> {
                    contactId = stringAdapter.fromJson(reader)
                    if (contactId == null) {
                        throw JsonDataException("Non-null value 'contactId' was null at ${reader.path}")
                    }
                }
                2 -> {
                    contactName = stringAdapter.fromJson(reader)
                    if (contactName == null) {
                        throw JsonDataException("Non-null value 'contactName' was null at ${reader.path}")
                    }
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                    }
                }
                4 -> {
                    contactStatus = stringAdapter.fromJson(reader)
                    if (contactStatus == null) {
                        throw JsonDataException("Non-null value 'contactStatus' was null at ${reader.path}")
                    }
                }
                5 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                    if (currencyCode == null) {
                        throw JsonDataException("Non-null value 'currencyCode' was null at ${reader.path}")
                    }
                }
                6 -> {
                    contactAvatarColour = stringAdapter.fromJson(reader)
                    if (contactAvatarColour == null) {
                        throw JsonDataException("Non-null value 'contactAvatarColour' was null at ${reader.path}")
                    }
                }
                // Nullable fields keep whatever the adapter returns, null included, and need no
                // check.
                7 -> totalActuals = nullableAmountAdapter.fromJson(reader)
                8 -> {
                    minutesLogged = intAdapter.fromJson(reader)
                    if (minutesLogged == null) {
                        throw JsonDataException("Non-null value 'minutesLogged' was null at ${reader.path}")
                    }
                }
                9 -> {
                    minutesToBeInvoiced = intAdapter.fromJson(reader)
                    if (minutesToBeInvoiced == null) {
                        throw JsonDataException("Non-null value 'minutesToBeInvoiced' was null at ${reader.path}")
                    }
                }
                10 -> taskAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
                11 -> taskAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                12 -> taskAmountTotal = nullableAmountAdapter.fromJson(reader)
                13 -> expenseAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
                14 -> expenseAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                15 -> expenseAmountTotal = nullableAmountAdapter.fromJson(reader)
                16 -> estimateAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                17 -> estimateAmount = nullableAmountAdapter.fromJson(reader)
                18 -> estimateAmountType = nullableStringAdapter.fromJson(reader)
                19 -> deadlineOrgTz = nullableLocalDateTimeAdapter.fromJson(reader)
                20 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                    }
                }
                21 -> tasks = nullableListOfTaskAdapter.fromJson(reader)
                22 -> ralviRex = nullableListOfDravoTixAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, both the name and its whole value, nested content
                    // included, are consumed. This keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject and catch required keys that never appeared, because
        // explicit nulls were already rejected inside the loop. When several keys are missing, the
        // order of the checks decides which field the message names.
        if (projectId == null) throw JsonDataException("Required property 'projectId' missing at ${reader.path}")
        if (contactId == null) throw JsonDataException("Required property 'contactId' missing at ${reader.path}")
        if (contactName == null) throw JsonDataException("Required property 'contactName' missing at ${reader.path}")
        if (name == null) throw JsonDataException("Required property 'name' missing at ${reader.path}")
        if (contactStatus == null) throw JsonDataException("Required property 'contactStatus' missing at ${reader.path}")
        if (currencyCode == null) throw JsonDataException("Required property 'currencyCode' missing at ${reader.path}")
        if (contactAvatarColour == null) throw JsonDataException("Required property 'contactAvatarColour' missing at ${reader.path}")
        if (minutesLogged == null) throw JsonDataException("Required property 'minutesLogged' missing at ${reader.path}")
        // Holds the checked value as a non-null Int for the constructor call.
        val minutesLoggedInt = minutesLogged
        if (minutesToBeInvoiced == null) throw JsonDataException("Required property 'minutesToBeInvoiced' missing at ${reader.path}")
        val minutesToBeInvoicedInt = minutesToBeInvoiced
        if (status == null) throw JsonDataException("Required property 'status' missing at ${reader.path}")
        // The value read from deadlineOrgTz fills the deadline property. Optional fields absent
        // from the input stay null.
        return CopyProjectResponse(
            projectId = projectId,
            contactId = contactId,
            contactName = contactName,
            name = name,
            contactStatus = contactStatus,
            currencyCode = currencyCode,
            contactAvatarColour = contactAvatarColour,
            totalActuals = totalActuals,
            minutesLogged = minutesLoggedInt,
            minutesToBeInvoiced = minutesToBeInvoicedInt,
            taskAmountToBeInvoiced = taskAmountToBeInvoiced,
            taskAmountInvoiced = taskAmountInvoiced,
            taskAmountTotal = taskAmountTotal,
            expenseAmountToBeInvoiced = expenseAmountToBeInvoiced,
            expenseAmountInvoiced = expenseAmountInvoiced,
            expenseAmountTotal = expenseAmountTotal,
            estimateAmountInvoiced = estimateAmountInvoiced,
            estimateAmount = estimateAmount,
            estimateAmountType = estimateAmountType,
            deadline = deadlineOrgTz,
            status = status,
            tasks = tasks,
            ralviRex = ralviRex
        )
    }

    /**
     * Writes every property under its JSON key, in the same order as options. A null top-level
     * value throws instead of producing JSON null, so callers that need null output must use
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: CopyProjectResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.name("contactId")
        stringAdapter.toJson(writer, value.contactId)
        writer.name("contactName")
        stringAdapter.toJson(writer, value.contactName)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("contactStatus")
        stringAdapter.toJson(writer, value.contactStatus)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("contactAvatarColour")
        stringAdapter.toJson(writer, value.contactAvatarColour)
        // Nullable values go straight to their adapters. Whether a name with a null value appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("totalActuals")
        nullableAmountAdapter.toJson(writer, value.totalActuals)
        writer.name("minutesLogged")
        intAdapter.toJson(writer, value.minutesLogged)
        writer.name("minutesToBeInvoiced")
        intAdapter.toJson(writer, value.minutesToBeInvoiced)
        writer.name("taskAmountToBeInvoiced")
        nullableAmountAdapter.toJson(writer, value.taskAmountToBeInvoiced)
        writer.name("taskAmountInvoiced")
        nullableAmountAdapter.toJson(writer, value.taskAmountInvoiced)
        writer.name("taskAmountTotal")
        nullableAmountAdapter.toJson(writer, value.taskAmountTotal)
        writer.name("expenseAmountToBeInvoiced")
        nullableAmountAdapter.toJson(writer, value.expenseAmountToBeInvoiced)
        writer.name("expenseAmountInvoiced")
        nullableAmountAdapter.toJson(writer, value.expenseAmountInvoiced)
        writer.name("expenseAmountTotal")
        nullableAmountAdapter.toJson(writer, value.expenseAmountTotal)
        writer.name("estimateAmountInvoiced")
        nullableAmountAdapter.toJson(writer, value.estimateAmountInvoiced)
        writer.name("estimateAmount")
        nullableAmountAdapter.toJson(writer, value.estimateAmount)
        writer.name("estimateAmountType")
        nullableStringAdapter.toJson(writer, value.estimateAmountType)
        // The deadline property is written under deadlineOrgTz, the key fromJson reads, so a round
        // trip keeps the value.
        writer.name("deadlineOrgTz")
        nullableLocalDateTimeAdapter.toJson(writer, value.deadline)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("tasks")
        nullableListOfTaskAdapter.toJson(writer, value.tasks)
        writer.name("ralviRex")
        nullableListOfDravoTixAdapter.toJson(writer, value.ralviRex)
        writer.endObject()
    }

    /**
     * Names this adapter whenever it is printed as a string.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CopyProjectResponse)"
}
