/*
 * Holds one time record with its user, contact, project and task details, read from JSON through
 * Moshi and passed between Android components as a Parcelable. Moshi maps each property from the
 * JSON key in its @Json annotation, so the date comes from dateOrgTz. writeToParcel and
 * ParcelCreator.createFromParcel must handle the fields in the same order and with the same types,
 * because a Parcel is read back by position.
 */
package com.obvedex.projects.model.time

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class TimeEntry(
    @Json(name = "timeEntryId") val timeEntryId: String,
    @Json(name = "duration") val duration: Int,
    @Json(name = "description") val description: String?,
    @Json(name = "status") val status: String,
    @Json(name = "dateOrgTz") val date: LocalDate? = null,
    @Json(name = "userName") val userName: String,
    @Json(name = "userId") val userId: String,
    @Json(name = "userAvatarColour") val userAvatarColour: String,
    @Json(name = "contactId") val contactId: String,
    @Json(name = "contactName") val contactName: String,
    @Json(name = "contactAvatarColour") val contactAvatarColour: String,
    @Json(name = "projectId") val projectId: String,
    @Json(name = "projectName") val projectName: String,
    @Json(name = "projectStatus") val projectStatus: String,
    @Json(name = "taskId") val taskId: String,
    @Json(name = "taskName") val taskName: String
) : Parcelable {

    /**
     * Compares the status text exactly and case-sensitively; any status other than these two
     * literals makes both flags false.
     */
    val isActive: Boolean
        get() = status == "ACTIVE"

    val isInvoiced: Boolean
        get() = status == "INVOICED"

    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order; description and date may be null, and writeString
     * and writeSerializable both accept null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(timeEntryId)
        writeInt(duration)
        writeString(description)
        writeString(status)
        writeSerializable(date)
        writeString(userName)
        writeString(userId)
        writeString(userAvatarColour)
        writeString(contactId)
        writeString(contactName)
        writeString(contactAvatarColour)
        writeString(projectId)
        writeString(projectName)
        writeString(projectStatus)
        writeString(taskId)
        writeString(taskName)
    }

    class ParcelCreator : Parcelable.Creator<TimeEntry> {

        /**
         * Reads the values back in the order writeToParcel wrote them; each !! throws if a
         * non-null string field comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = TimeEntry(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readSerializable() as LocalDate?,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<TimeEntry?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeEntry> = ParcelCreator()
    }
}
