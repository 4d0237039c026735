/*
 * Carries the project and time entry ids needed to update an existing entry, written to a Parcel
 * as two strings and read back in the same order.
 */
package app.timeentry.params

import android.os.Parcel
import android.os.Parcelable

data class UpdateTimeEntryParams(
    val projectId: String,
    val timeEntryId: String,
) : TimeEntryParams() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
        out.writeString(timeEntryId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateTimeEntryParams> =
            UpdateTimeEntryParams.UpdateTimeEntryParamsCreator()
    }

    class UpdateTimeEntryParamsCreator : Parcelable.Creator<UpdateTimeEntryParams> {
        override fun createFromParcel(parcel: Parcel): UpdateTimeEntryParams {
            // Both ids are non-null, so the !! turns a missing string into an exception rather
            // than a null field.
            return UpdateTimeEntryParams(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UpdateTimeEntryParams?> {
            return arrayOfNulls(size)
        }
    }
}
