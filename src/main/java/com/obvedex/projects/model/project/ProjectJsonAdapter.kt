/*
 * Converts Project objects to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against the options table by position and decodes its value with one of five
 * shared delegate adapters into a local variable. After the object closes, it checks the required
 * values, builds a Project, and then applies the three deposit and credit amounts through copy
 * only when their keys appeared. toJson writes every property under fixed keys in one set order.
 * The key "name" maps to projectName and "deadlineOrgTz" maps to deadline, in both directions.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.model.Amount
import org.threeten.bp.LocalDateTime

class ProjectJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Project>() {
    /**
     * selectName returns the position of a key in this list, and the numbered branches in fromJson
     * depend on those positions, so inserting or reordering a key means renumbering every later
     * branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "projectId",
            "contactId",
            "contactName",
            "name",
            "contactStatus",
            "currencyCode",
            "contactAvatarColour",
            "totalActuals",
            "minutesLogged",
            "minutesToBeInvoiced",
            "taskAmountToBeInvoiced",
            "taskAmountInvoiced",
            "taskAmountTotal",
            "expenseAmountToBeInvoiced",
            "expenseAmountInvoiced",
            "expenseAmountTotal",
            "estimateAmountInvoiced",
            "estimateAmount",
            "estimateAmountType",
            "deadlineOrgTz",
            "status",
            "depositValue",
            "depositAppliedValue",
            "creditNoteAmount",
        )

    /**
     * All seven required string properties and status share this one adapter, so it is looked up
     * once. Its last argument is only the label Moshi uses when reporting a failed lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "projectId",
        )

    /**
     * Every Amount property, nullable or not, goes through this single adapter; a JSON null
     * decodes to a null Amount.
     */
    private val nullableAmountAdapter: JsonAdapter<Amount?> =
        moshi.adapter(
            Amount::class.java,
            emptySet(),
            "totalActuals",
        )

    /**
     * It is built for the primitive int type and used for both minute counts; a null result is
     * still caught by the elvis throws in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "minutesLogged",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "estimateAmountType",
        )

    /**
     * The label "deadline" differs from the JSON key "deadlineOrgTz" that this adapter actually
     * reads and writes; the label only appears in lookup error messages.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(
            LocalDateTime::class.java,
            emptySet(),
            "deadline",
        )

    /**
     * Values are collected in nullable locals and validated only after the whole object is read,
     * so key order in the input does not matter. A repeated key simply overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): Project {
        reader.beginObject()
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
        var depositValue: Amount? = null
        var depositAppliedValue: Amount? = null
        var creditNoteAmount: Amount? = null
        // A null Amount cannot tell "key absent" from "key present with null", so these flags
        // record presence for the three properties that the constructor does not take.
        var depositValueSet = false
        var depositAppliedValueSet = false
        var creditNoteAmountSet = false
        while (reader.hasNext()) {
            // Unknown keys give -1. Known keys give their index in options, e.g. "status" gives
            // 20.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and then the value are skipped so that the reader lands on the next
                    // key; skipping only the name would leave the value unread.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required string fails right here with the
                    // value's path, instead of being reported later as a missing property.
                    projectId =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'projectId' was null at ${reader.path}")
                }

                1 -> {
                    contactId =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'contactId' was null at ${reader.path}")
                }

                2 -> {
                    contactName =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'contactName' was null at ${reader.path}")
                }

                3 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }

                4 -> {
                    contactStatus =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'contactStatus' was null at ${reader.path}")
                }

                5 -> {
                    currencyCode =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'currencyCode' was null at ${reader.path}")
                }

                6 -> {
                    contactAvatarColour =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'contactAvatarColour' was null at ${reader.path}")
                }

                7 -> {
                    // totalActuals is optional: both an explicit null and an absent key leave it
                    // null.
                    totalActuals = nullableAmountAdapter.fromJson(reader)
                }

                8 -> {
                    minutesLogged =
                        intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'minutesLogged' was null at ${reader.path}")
                }

                9 -> {
                    minutesToBeInvoiced =
                        intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'minutesToBeInvoiced' was null at ${reader.path}")
                }

                10 -> {
                    taskAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
                }

                11 -> {
                    taskAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                }

                12 -> {
                    taskAmountTotal = nullableAmountAdapter.fromJson(reader)
                }

                13 -> {
                    expenseAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
                }

                14 -> {
                    expenseAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                }

                15 -> {
                    expenseAmountTotal = nullableAmountAdapter.fromJson(reader)
                }

                16 -> {
                    estimateAmountInvoiced = nullableAmountAdapter.fromJson(reader)
                }

                17 -> {
                    estimateAmount = nullableAmountAdapter.fromJson(reader)
                }

                18 -> {
                    estimateAmountType = nullableStringAdapter.fromJson(reader)
                }

                19 -> {
                    // The value comes from the "deadlineOrgTz" key, as fixed by its position in
                    // options.
                    deadline = nullableLocalDateTimeAdapter.fromJson(reader)
                }

                20 -> {
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                }

                21 -> {
                    depositValue = nullableAmountAdapter.fromJson(reader)
                    // The flag is set even when the decoded value is null, so an explicit
                    // "depositValue": null overrides the Project default.
                    depositValueSet = true
                }

                22 -> {
                    depositAppliedValue = nullableAmountAdapter.fromJson(reader)
                    depositAppliedValueSet = true
                }

                23 -> {
                    creditNoteAmount = nullableAmountAdapter.fromJson(reader)
                    creditNoteAmountSet = true
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so an object containing only "projectId" fails on
        // contactId first. The message uses the reader path after the object has been closed.
        if (projectId == null) {
            throw JsonDataException("Required property 'projectId' missing at ${reader.path}")
        }
        if (contactId == null) {
            throw JsonDataException("Required property 'contactId' missing at ${reader.path}")
        }
        if (contactName == null) {
            throw JsonDataException("Required property 'contactName' missing at ${reader.path}")
        }
        if (name == null) {
            throw JsonDataException("Required property 'name' missing at ${reader.path}")
        }
        if (contactStatus == null) {
            throw JsonDataException("Required property 'contactStatus' missing at ${reader.path}")
        }
        if (currencyCode == null) {
            throw JsonDataException("Required property 'currencyCode' missing at ${reader.path}")
        }
        if (contactAvatarColour == null) {
            throw JsonDataException("Required property 'contactAvatarColour' missing at ${reader.path}")
        }
        if (minutesLogged == null) {
            throw JsonDataException("Required property 'minutesLogged' missing at ${reader.path}")
        }
        if (minutesToBeInvoiced == null) {
            throw JsonDataException("Required property 'minutesToBeInvoiced' missing at ${reader.path}")
        }
        if (status == null) {
            throw JsonDataException("Required property 'status' missing at ${reader.path}")
        }
        // depositValue, depositAppliedValue and creditNoteAmount are not passed here, so they take
        // whatever defaults Project declares. The JSON "name" value goes to projectName.
        val constructorResult =
            Project(
                projectId = projectId,
                contactId = contactId,
                contactName = contactName,
                projectName = name,
                contactStatus = contactStatus,
                currencyCode = currencyCode,
                contactAvatarColour = contactAvatarColour,
                totalActuals = totalActuals,
                minutesLogged = minutesLogged,
                minutesToBeInvoiced = minutesToBeInvoiced,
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
                status = status,
            )
        // Each deposit or credit property takes the decoded value only when its key was seen. With
        // no "depositValue" key, the constructor default is kept; with "depositValue": null, the
        // result holds null.
        return constructorResult.copy(
            depositValue = if (depositValueSet) depositValue else constructorResult.depositValue,
            depositAppliedValue = if (depositAppliedValueSet) depositAppliedValue else constructorResult.depositAppliedValue,
            creditNoteAmount = if (creditNoteAmountSet) creditNoteAmount else constructorResult.creditNoteAmount,
        )
    }

    /**
     * All 24 keys are written in the same order as options. Whether keys with null values appear
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: Project?,
    ) {
        // A null Project is rejected; callers that need to write null must use the nullSafe
        // wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.name("contactId")
        stringAdapter.toJson(writer, value.contactId)
        writer.name("contactName")
        stringAdapter.toJson(writer, value.contactName)
        // projectName is written under "name", so output read back by fromJson restores the same
        // property.
        writer.name("name")
        stringAdapter.toJson(writer, value.projectName)
        writer.name("contactStatus")
        stringAdapter.toJson(writer, value.contactStatus)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("contactAvatarColour")
        stringAdapter.toJson(writer, value.contactAvatarColour)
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
        // deadline goes out under "deadlineOrgTz", which mirrors the key used on input.
        writer.name("deadlineOrgTz")
        nullableLocalDateTimeAdapter.toJson(writer, value.deadline)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("depositValue")
        nullableAmountAdapter.toJson(writer, value.depositValue)
        writer.name("depositAppliedValue")
        nullableAmountAdapter.toJson(writer, value.depositAppliedValue)
        writer.name("creditNoteAmount")
        nullableAmountAdapter.toJson(writer, value.creditNoteAmount)
        writer.endObject()
    }

    /**
     * The returned text identifies the adapter in debug output and in Moshi error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Project)"
}
