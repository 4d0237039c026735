/*
 * Holds one time entry as parsed from JSON by a Moshi-generated adapter, with the date read from
 * the dateOrgTz key. Derived properties turn the optional start minute and the duration into clock
 * times and pick a display mode. The status checks compare status against the companion constants
 * and split invoiced entries by whether an invoice id is present.
 */
package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import app.overview2.TimeDisplayMode
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TimeEntry(
    @Json(name = "timeEntryId")
    val timeEntryId: String,
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "startMinutesFromMidnight")
    val startMinutesFromMidnight: Int? = null,
    @Json(name = "description")
    val description: String?,
    @Json(name = "status")
    val status: String,
    @Json(name = "dateOrgTz")
    val date: LocalDate? = null,

    // User
    @Json(name = "userName")
    val userName: String,
    @Json(name = "userId")
    val userId: String,
    @Json(name = "userAvatarColour")
    val userAvatarColour: String,

    // Contact
    @Json(name = "contactId")
    val contactId: String,
    @Json(name = "contactName")
    val contactName: String,
    @Json(name = "contactAvatarColour")
    val contactAvatarColour: String,

    // Project
    @Json(name = "projectId")
    val projectId: String,

    @Json(name = "projectName")
    val projectName: String,
    @Json(name = "projectStatus")
    val projectStatus: String,

    // Task
    @Json(name = "taskId")
    val taskId: String,
    @Json(name = "taskName")
    val taskName: String,


    // Invoice
    @Json(name = "invoiceId")
    val invoiceId: String?
) : Serializable {

    companion object {
        const val STATUS_ACTIVE = "ACTIVE"
        const val STATUS_INVOICED = "INVOICED"
    }

    // Start time counted in minutes from midnight
    val startTime: LocalTime?
        get() = startMinutesFromMidnight?.let { LocalTime.MIDNIGHT.plusMinutes(it.toLong()) }

    /**
     * Null whenever no start is set; LocalTime wraps past midnight, so a start of 1380 (23:00)
     * with a duration of 120 gives 01:00.
     */
    val endTime: LocalTime?
        get() = startTime?.plusMinutes(duration.toLong())

    /**
     * START_END only when a start minute exists, otherwise HOURS, which matches when startTime and
     * endTime are non-null.
     */
    val displayMode: TimeDisplayMode
        get() = if (startMinutesFromMidnight != null) TimeDisplayMode.START_END else TimeDisplayMode.HOURS

    fun isActive(): Boolean {
        return status == STATUS_ACTIVE
    }

    fun isInvoiced(): Boolean {
        return status == STATUS_INVOICED && !invoiceId.isNullOrEmpty()
    }

    /**
     * Complements isInvoiced: an INVOICED status with a null or empty invoiceId lands here rather
     * than there.
     */
    fun isInvoicedWithoutInvoiceId(): Boolean {
        return status == STATUS_INVOICED && invoiceId.isNullOrEmpty()
    }
}
