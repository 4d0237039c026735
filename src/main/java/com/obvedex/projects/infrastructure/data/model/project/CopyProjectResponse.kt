/*
 * Describes the JSON returned after a project is copied and exposes it as a Project. Moshi fills
 * the constructor from the named keys, with deadlineOrgTz landing in deadline. Unlike the request,
 * estimateAmount here decodes as an Amount rather than a Double. The project property is built
 * from the constructor values on first read, and the same instance is returned afterwards.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import org.threeten.bp.LocalDateTime

/**
 * Unlike the request, visibility is nullable here while status is required. The tasks and
 * ralviRex lists are carried only on this response and are not passed into Project.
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
    @Json(name = "ralviRex") val ralviRex: List<DravoTix>?,
    @Json(name = "visibility") val visibility: String?,
) {
    // Uses the default synchronized lazy mode, so concurrent first reads build the Project only
    // once. As a property declared in the class body, it stays out of the data class's equals,
    // hashCode, toString and copy, which use only constructor properties.
    private val projectLazy =
        lazy {
            Project(
                projectId = projectId,
                contactId = contactId,
                contactName = contactName,
                name = name,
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
                visibility = visibility,
            )
        }
    // The constructor values are read-only, so the Project matches the response as decoded. A
    // copy() of this response runs the constructor again, gets its own lazy and builds a fresh
    // Project.
    val project by projectLazy
}
