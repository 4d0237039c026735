/*
 * Input for the picker: the project, the task, the period and the entry ids already selected.
 */
package tasktime.ui

import android.os.Parcelable

import app.invoice.timetasks.TimePeriodToInvoice

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TimeEntryPickerParameters(val projectId: String,
                                     val taskId: String,
                                     val timePeriod: TimePeriodToInvoice,
                                     val selectedTimeEntryIds: List<String>) : Parcelable
