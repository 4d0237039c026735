/*
 * Moshi decodes a JSON object into this data class, and the project property then repackages its
 * scalar and amount fields into a Project. Each property reads the JSON key named in its @Json
 * annotation. Most keys match their property names, but deadline reads deadlineOrgTz. The nested
 * tasks and ralviRex lists are kept only on this response, so they are reached here rather than
 * through project.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount
import com.obvedex.projects.model.expense.DravoTix
import com.obvedex.projects.model.tasks.Task
import org.threeten.bp.LocalDateTime

/**
 * With generateAdapter set, Moshi's code generator builds the adapter for this class ahead of time
 * instead of reflecting over it. That adapter fails decoding when a non-null property such as
 * projectId or minutesLogged is missing from the JSON or is given as null. A missing nullable
 * Amount, String or list simply becomes null, so callers must check those fields before using
 * them.
 */
@JsonClass(generateAdapter = true)
data class CopyProjectResponse(
        @Json(name = "projectId") val projectId: String,
        @Json(name = "contactId") val contactId: String,
        @Json(name = "contactName") val contactName: String,
        @Json(name = "name") val name: String,
        @Json(name = "contactStatus") val contactStatus: String,
        @Json(name = "currencyCode") val currencyCode: String,
        @Json(name = "contactAvatarColour") val contactAvatarColour: String,
        @Json(name = "totalActuals") val totalActuals: Amount?,
        @Json(name = "minutesLogged") val minutesLogged: Int,
        @Json(name = "minutesToBeInvoiced") val minutesToBeInvoiced: Int,
        @Json(name = "taskAmountToBeInvoiced") val taskAmountToBeInvoiced: Amount?,
        @Json(name = "taskAmountInvoiced") val taskAmountInvoiced: Amount?,
        @Json(name = "taskAmountTotal") val taskAmountTotal: Amount?,
        @Json(name = "expenseAmountToBeInvoiced") val expenseAmountToBeInvoiced: Amount?,
        @Json(name = "expenseAmountInvoiced") val expenseAmountInvoiced: Amount?,
        @Json(name = "expenseAmountTotal") val expenseAmountTotal: Amount?,
        @Json(name = "estimateAmountInvoiced") val estimateAmountInvoiced: Amount?,
        @Json(name = "estimateAmount") val estimateAmount: Amount?,
        @Json(name = "estimateAmountType") val estimateAmountType: String?,
        @Json(name = "deadlineOrgTz") val deadline: LocalDateTime?,
        @Json(name = "status") val status: String,
        @Json(name = "tasks") val tasks: List<Task>?,
        @Json(name = "ralviRex") val ralviRex: List<DravoTix>?
) {
    // Built on first access; the remaining Project parameters take their defaults
    val project: Project by lazy {
        // Arguments are positional, so their order must match Project's constructor exactly. tasks
        // and ralviRex are not passed on. The default lazy is synchronized, so each
        // instance builds this only once, even across threads.
        Project(projectId, contactId, contactName, name, contactStatus, currencyCode, contactAvatarColour, totalActuals,
                minutesLogged, minutesToBeInvoiced, taskAmountToBeInvoiced, taskAmountInvoiced, taskAmountTotal,
                expenseAmountToBeInvoiced, expenseAmountInvoiced, expenseAmountTotal, estimateAmountInvoiced,
                estimateAmount, estimateAmountType, deadline, status)
    }
}
