/*
 * Holds one project task as decoded from JSON, with its rate, its time and invoicing totals and
 * its service link. It derives status flags from the status and invoiceId strings. Serializable
 * lets a Task be written with Java serialization, which also covers its Amount fields.
 */
package com.obvedex.projects.infrastructure.data.model.tasks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Task(
    @Json(name = "isChargeable") val isChargeable: Boolean?,
    @Json(name = "taskId") val taskId: String,
    @Json(name = "projectId") val projectId: String,
    @Json(name = "name") val name: String,
    @Json(name = "rate") val rate: Amount?,
    @Json(name = "totalActualMinutes") val totalActualMinutes: Int,
    @Json(name = "totalActualAmount") val totalActualAmount: Amount?,
    @Json(name = "minutesToBeInvoiced") val minutesToBeInvoiced: Int,
    @Json(name = "minutesInvoiced") val minutesInvoiced: Int,
    @Json(name = "amountToBeInvoiced") val amountToBeInvoiced: Amount?,
    @Json(name = "nonChargeableMinutes") val nonChargeableMinutes: Int,
    @Json(name = "amountInvoiced") val amountInvoiced: Amount?,
    @Json(name = "serviceId") val serviceId: String?,
    @Json(name = "serviceCode") val serviceCode: String?,
    @Json(name = "serviceStatus") val serviceStatus: String?,
    @Json(name = "estimateMinutes") val estimateMinutes: Int?,
    @Json(name = "chargeType") val chargeType: String,
    @Json(name = "status") val status: String?,
    @Json(name = "invoiceId") val invoiceId: String?,
) : Serializable {
    /**
     * Exact, case-sensitive match, so a null status or "active" gives false.
     */
    val isActive: Boolean
        get() = status == "ACTIVE"

    /**
     * True only when status is INVOICED and invoiceId is non-empty. When status is INVOICED and
     * invoiceId is null or "", isInvoicedWithoutInvoiceId is true instead, so exactly one of the
     * two holds for every INVOICED task.
     */
    val isInvoiced: Boolean
        get() = status == "INVOICED" && invoiceId.isNullOrEmpty().not()

    val isInvoicedWithoutInvoiceId: Boolean
        get() = status == "INVOICED" && invoiceId.isNullOrEmpty()

    /**
     * Any nonzero value, negative included, gives true.
     */
    val hasTotalActualMinutes: Boolean
        get() = totalActualMinutes != 0

    /**
     * The empty companion lets other code declare extension members on Task.Companion.
     */
    companion object
}
