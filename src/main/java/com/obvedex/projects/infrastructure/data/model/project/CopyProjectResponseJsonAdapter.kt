/*
 * Converts CopyProjectResponse objects to and from JSON with Moshi, handling one key at a time.
 * The constructor asks the Moshi instance for one delegate adapter per value type. Both fromJson
 * and toJson reuse those delegates for every field of that type. fromJson walks the object once,
 * matching each key against a fixed options table by index, and holds the values in locals until
 * the closing brace. Only then does it build the response, so absent required keys are checked at
 * the end. toJson writes the keys in table order, and the deadline property goes out under the
 * same JSON key deadlineOrgTz that it is read from.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import org.threeten.bp.LocalDateTime

class CopyProjectResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CopyProjectResponse>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it: projectId is 0, totalActuals 7, deadlineOrgTz 19 and visibility
     * 23. Inserting or reordering a name shifts every later index, so the branches must be
     * renumbered with it.
     */
    private val options = JsonReader.Options.of(
        "projectId", "contactId", "contactName", "name", "contactStatus",
        "currencyCode", "contactAvatarColour",
        "totalActuals", "minutesLogged", "minutesToBeInvoiced",
        "taskAmountToBeInvoiced", "taskAmountInvoiced", "taskAmountTotal",
        "expenseAmountToBeInvoiced", "expenseAmountInvoiced", "expenseAmountTotal",
        "estimateAmountInvoiced", "estimateAmount",
        "estimateAmountType", "deadlineOrgTz",
        "status", "tasks", "ralviRex", "visibility"
    )

    /**
     * This non-null String delegate is shared by the seven contact and project string keys and by
     * status; a JSON null for any of them becomes an error through the ?: checks in fromJson.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "projectId")
    /**
     * This delegate is shared by the nine money fields from totalActuals through estimateAmount,
     * and a JSON null leaves that field null.
     */
    private val nullableAmountAdapter = moshi.adapter<Amount?>(Amount::class.java, emptySet(), "totalActuals")
    /**
     * Int::class.java is the primitive int type; it is used for the two minute counters, which
     * fromJson treats as required.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "minutesLogged")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "estimateAmountType")
    /**
     * Turning a deadline into text and back depends on the LocalDateTime adapter the Moshi
     * instance supplies, since this class does no date formatting of its own.
     */
    private val nullableLocalDateTimeAdapter = moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(), "deadline")
    /**
     * Types.newParameterizedType builds the full List<Task> type so that Moshi can find an element
     * adapter for Task.
     */
    private val nullableListOfTaskAdapter =
        moshi.adapter<List<Task>?>(Types.newParameterizedType(List::class.java, Task::class.java), emptySet(), "tasks")
    private val nullableListOfDravoTixAdapter =
        moshi.adapter<List<DravoTix>?>(
            Types.newParameterizedType(List::class.java, DravoTix::class.java),
            emptySet(),
            "ralviRex"
        )

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. Required keys
     * fail in two ways: an explicit null stops parsing at once inside the loop, while an absent
     * key is only caught when the constructor arguments are built.
     */
    override fun fromJson(reader: JsonReader): CopyProjectResponse? {
        // Every local starts as null, even for non-null properties, so null here means the key has
        // not been seen yet; the missingProperty checks below test exactly that.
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
        var deadline: LocalDateTime? = null

        var status: String? = null
        var tasks: List<Task>? = null
        var ralviRex: List<DravoTix>? = null
        var visibility: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, a JSON null for projectId fails here with unexpectedNull, before
                // the rest of the object is read.
                0 -> projectId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("projectId", "projectId", reader)
                1 -> contactId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("contactId", "contactId", reader)
                2 -> contactName = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("contactName", "contactName", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
                4 -> contactStatus = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("contactStatus", "contactStatus", reader)
                5 -> currencyCode = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("currencyCode", "currencyCode", reader)
                6 -> contactAvatarColour = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("contactAvatarColour", "contactAvatarColour", reader)

                // Nullable fields take the delegate result as it is, so a JSON null and an absent
                // key both end up as null in the response.
                7 -> totalActuals = nullableAmountAdapter.fromJson(reader)
                8 -> minutesLogged = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("minutesLogged", "minutesLogged", reader)
                9 -> minutesToBeInvoiced = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("minutesToBeInvoiced", "minutesToBeInvoiced", reader)
                10 -> taskAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
                11 -> taskAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                12 -> taskAmountTotal = nullableAmountAdapter.fromJson(reader)
                13 -> expenseAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
                14 -> expenseAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                15 -> expenseAmountTotal = nullableAmountAdapter.fromJson(reader)
                16 -> estimateAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                17 -> estimateAmount = nullableAmountAdapter.fromJson(reader)

                18 -> estimateAmountType = nullableStringAdapter.fromJson(reader)
                19 -> deadline = nullableLocalDateTimeAdapter.fromJson(reader)

                20 -> status = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("status", "status", reader)
                21 -> tasks = nullableListOfTaskAdapter.fromJson(reader)
                22 -> ralviRex = nullableListOfDravoTixAdapter.fromJson(reader)
                23 -> visibility = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a name not in the table and leaves that name
                    // unconsumed, so skipName must run before skipValue discards the value;
                    // unknown keys therefore never cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required properties are checked in argument order, so when several are missing, the
        // error names the first one in this list, for example projectId before status.
        return CopyProjectResponse(
            projectId = projectId ?: throw com.squareup.moshi.internal.Util.missingProperty("projectId", "projectId", reader),
            contactId = contactId ?: throw com.squareup.moshi.internal.Util.missingProperty("contactId", "contactId", reader),
            contactName = contactName ?: throw com.squareup.moshi.internal.Util.missingProperty("contactName", "contactName", reader),
            name = name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
            contactStatus = contactStatus ?: throw com.squareup.moshi.internal.Util.missingProperty("contactStatus", "contactStatus", reader),
            currencyCode = currencyCode ?: throw com.squareup.moshi.internal.Util.missingProperty("currencyCode", "currencyCode", reader),
            contactAvatarColour = contactAvatarColour ?: throw com.squareup.moshi.internal.Util.missingProperty("contactAvatarColour", "contactAvatarColour", reader),

            totalActuals = totalActuals,
            minutesLogged = minutesLogged ?: throw com.squareup.moshi.internal.Util.missingProperty("minutesLogged", "minutesLogged", reader),
            minutesToBeInvoiced = minutesToBeInvoiced ?: throw com.squareup.moshi.internal.Util.missingProperty("minutesToBeInvoiced", "minutesToBeInvoiced", reader),

            taskAmountToBeInvoiced = taskAmountToBeInvoiced,
            taskAmountInvoiced = taskAmountInvoiced,
            taskAmountTotal = taskAmountTotal,

            expenseAmountToBeInvoiced = expenseAmountToBeInvoiced,
            expenseAmountInvoiced = expenseAmountInvoiced,
            expenseAmountTotal = expenseAmountTotal,

            estimateAmountInvoiced = estimateAmountInvoiced,
            estimateAmount = estimateAmount,

            estimateAmountType = estimateAmountType,
            deadline = deadline,

            status = status ?: throw com.squareup.moshi.internal.Util.missingProperty("status", "status", reader),
            tasks = tasks,
            ralviRex = ralviRex,
            visibility = visibility
        )
    }

    /**
     * Writes all 24 keys in table order, including those with a null value; Moshi's JsonWriter
     * drops a null value together with its name unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value: CopyProjectResponse?) {
        // A null response is rejected rather than written as JSON null; callers that need null
        // output wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("projectId"); stringAdapter.toJson(writer, value.projectId)
        writer.name("contactId"); stringAdapter.toJson(writer, value.contactId)
        writer.name("contactName"); stringAdapter.toJson(writer, value.contactName)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("contactStatus"); stringAdapter.toJson(writer, value.contactStatus)
        writer.name("currencyCode"); stringAdapter.toJson(writer, value.currencyCode)
        writer.name("contactAvatarColour"); stringAdapter.toJson(writer, value.contactAvatarColour)

        writer.name("totalActuals"); nullableAmountAdapter.toJson(writer, value.totalActuals)
        writer.name("minutesLogged"); intAdapter.toJson(writer, value.minutesLogged)
        writer.name("minutesToBeInvoiced"); intAdapter.toJson(writer, value.minutesToBeInvoiced)
        writer.name("taskAmountToBeInvoiced"); nullableAmountAdapter.toJson(writer, value.taskAmountToBeInvoiced)
        writer.name("taskAmountInvoiced"); nullableAmountAdapter.toJson(writer, value.taskAmountInvoiced)
        writer.name("taskAmountTotal"); nullableAmountAdapter.toJson(writer, value.taskAmountTotal)
        writer.name("expenseAmountToBeInvoiced"); nullableAmountAdapter.toJson(writer, value.expenseAmountToBeInvoiced)
        writer.name("expenseAmountInvoiced"); nullableAmountAdapter.toJson(writer, value.expenseAmountInvoiced)
        writer.name("expenseAmountTotal"); nullableAmountAdapter.toJson(writer, value.expenseAmountTotal)
        writer.name("estimateAmountInvoiced"); nullableAmountAdapter.toJson(writer, value.estimateAmountInvoiced)
        writer.name("estimateAmount"); nullableAmountAdapter.toJson(writer, value.estimateAmount)

        writer.name("estimateAmountType"); nullableStringAdapter.toJson(writer, value.estimateAmountType)
        // Using deadlineOrgTz here, the same key that fromJson reads, keeps a write-then-read
        // round trip on one key.
        writer.name("deadlineOrgTz"); nullableLocalDateTimeAdapter.toJson(writer, value.deadline)

        writer.name("status"); stringAdapter.toJson(writer, value.status)
        writer.name("tasks"); nullableListOfTaskAdapter.toJson(writer, value.tasks)
        writer.name("ralviRex"); nullableListOfDravoTixAdapter.toJson(writer, value.ralviRex)
        writer.name("visibility"); nullableStringAdapter.toJson(writer, value.visibility)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length of the result: 21 characters for
     * GeneratedJsonAdapter( plus 19 for CopyProjectResponse plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CopyProjectResponse").append(')')
    }
}
