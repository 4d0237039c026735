/*
 * Holds three counts and a deletable flag for a project. Moshi builds it from JSON, and Android
 * passes it between components as a Parcelable written as four ints in a fixed order.
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectSummary(
    val timeEntryCount: Int,
    val invoiceCount: Int,
    val assignedExpenseCount: Int,
    val isDeletable: Boolean,
) : android.os.Parcelable {
    companion object {
        /**
         * Any reader behind CREATOR must read the ints in the same order that writeToParcel writes
         * them.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<ProjectSummary> = com.obvedex.projects.model.project.ProjectSummaryCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: android.os.Parcel,
        flags: Int,
    ) {
        dest.writeInt(this.timeEntryCount)
        dest.writeInt(this.invoiceCount)
        dest.writeInt(this.assignedExpenseCount)
        // The Boolean is stored as 1 or 0 because only ints are written.
        dest.writeInt(if (this.isDeletable) 1 else 0)
    }
}
