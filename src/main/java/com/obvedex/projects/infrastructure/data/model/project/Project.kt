/*
 * Holds one project record as parsed from JSON by Moshi, with each property read from the key
 * named in its @Json annotation. Status and estimate type arrive as raw strings, and the nested
 * enums map those strings to constants. isInProgress and isClosed compare the status string
 * against the enum apiRef values. createDummy builds a placeholder named "dummy", which isDummy
 * later recognizes, and compareTo sorts projects by name.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import org.threeten.bp.LocalDateTime as DateTime
import java.io.Serializable

/**
 * Keys missing from the JSON fall back to the constructor defaults, so the deposit and credit-note
 * amounts become null and assignedUserIds an empty list. The deadline property is read from the
 * key deadlineOrgTz.
 */
@JsonClass(generateAdapter = true)
data class Project(
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "contactId")
    val contactId: String,
    @Json(name = "contactName")
    val contactName: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "contactStatus")
    val contactStatus: String,
    @Json(name = "currencyCode")
    val currencyCode: String,
    @Json(name= "contactAvatarColour")
    val contactAvatarColour: String,
    @Json(name = "totalActuals")
    val totalActuals: Amount?,
    @Json(name = "minutesLogged")
    val minutesLogged: Int,
    @Json(name = "minutesToBeInvoiced")
    val minutesToBeInvoiced: Int,
    @Json(name = "taskAmountToBeInvoiced")
    val taskAmountToBeInvoiced: Amount?,
    @Json(name = "taskAmountInvoiced")
    val taskAmountInvoiced: Amount?,
    @Json(name = "taskAmountTotal")
    val taskAmountTotal: Amount?,
    @Json(name = "expenseAmountToBeInvoiced")
    val expenseAmountToBeInvoiced: Amount?,
    @Json(name = "expenseAmountInvoiced")
    val expenseAmountInvoiced: Amount?,
    @Json(name = "expenseAmountTotal")
    val expenseAmountTotal: Amount?,
    @Json(name = "estimateAmountInvoiced")
    val estimateAmountInvoiced: Amount?,
    @Json(name = "estimateAmount")
    val estimateAmount: Amount?,
    @Json(name = "estimateAmountType")
    val estimateAmountType: String?,
    @Json(name = "deadlineOrgTz")
    val deadline: DateTime?,
    @Json(name = "status")
    val status: String,
    @Json(name = "depositValue")
    val depositValue: Amount? = null,
    @Json(name = "depositAppliedValue")
    val depositAppliedValue: Amount? = null,
    @Json(name = "creditNoteAmount")
    val creditNoteAmount: Amount? = null,
    @Json(name = "visibility")
    val visibility: String?,
    @Json(name = "assignedUserIds")
    val assignedUserIds: List<String> = emptyList()
) : Comparable<Project>, Serializable {

    // The match is exact and case-sensitive against the API string, so "INPROGRESS" counts but the
    // enum name "IN_PROGRESS" does not.
    fun isInProgress(): Boolean = status == ProjectStatus.IN_PROGRESS.apiRef

    fun isClosed(): Boolean = status == ProjectStatus.CLOSED.apiRef

    companion object {

        /**
         * All amount fields share this one zero Amount, minutes are 0, and status is in progress,
         * so the placeholder looks like an open project with nothing logged.
         */
        fun createDummy(): Project {
            val amount = Amount.ofNzd(0.0)
            return Project(
                projectId = "dummy",
                contactId = "dummy",
                contactName = "dummy",
                name = "dummy",
                contactStatus = "dummy",
                currencyCode = "dummy",
                contactAvatarColour = "dummy",
                totalActuals = amount,
                minutesLogged = 0,
                minutesToBeInvoiced = 0,
                taskAmountToBeInvoiced = amount,
                taskAmountInvoiced = amount,
                taskAmountTotal = amount,
                expenseAmountToBeInvoiced = amount,
                expenseAmountInvoiced = amount,
                expenseAmountTotal = amount,
                estimateAmountInvoiced = amount,
                estimateAmount = amount,
                estimateAmountType = EstimateAmountType.CUSTOM_AMOUNT.apiRef,
                status = ProjectStatus.IN_PROGRESS.apiRef,
                deadline = null,
                visibility = null,
                assignedUserIds = emptyList()
            )
        }
    }

    enum class ProjectStatus(val apiRef: String) {
        DRAFT("DRAFT"),
        IN_PROGRESS("INPROGRESS"),
        CLOSED("CLOSED");

        companion object {
            /**
             * Built once when the companion initializes, mapping each API string to its constant.
             */
            private val byApiRef = values().associateBy { projectStatus -> projectStatus.apiRef }
            /**
             * An unknown string such as "ARCHIVED" gives null rather than throwing.
             */
            fun fromApiRef(apiRef: String): ProjectStatus? = byApiRef[apiRef]
        }

    }

    enum class EstimateAmountType(val apiRef: String) {
        CUSTOM_AMOUNT("CUSTOM_AMOUNT"),
        TASKS_AND_EXPENSES("TASKS_AND_EXPENSES");

        companion object {
            private val byApiRef = values().associateBy { amountType -> amountType.apiRef }
            /**
             * Unlike ProjectStatus, an unmatched string falls back to CUSTOM_AMOUNT instead of
             * null.
             */
            fun fromApiRef(apiRef: String): EstimateAmountType = byApiRef[apiRef] ?: CUSTOM_AMOUNT
        }
    }

    // Uses the case-sensitive String.compareTo, so "Zeta" sorts before "alpha", and two projects
    // with equal names compare as 0 even when other fields differ.
    override fun compareTo(other: Project): Int = name.compareTo(other.name)

    // Checks the name alone, which createDummy sets to "dummy".
    internal fun isDummy(): Boolean = this.name == "dummy"
}
