/*
 * Carries the ids of a time entry to view plus whether it is invoiced, parcelled as two strings
 * and an int in a fixed order.
 */
package app.timeentry.params

import android.os.Parcel
import android.os.Parcelable

data class ViewTimeEntryParams(
    val projectId: String,
    val timeEntryId: String,
    val isInvoiced: Boolean,
) : TimeEntryParams() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
        out.writeString(timeEntryId)
        // The flag is written as an int, 1 for true and 0 for false; the creator treats any
        // nonzero value as true.
        out.writeInt(if (isInvoiced) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewTimeEntryParams> =
            ViewTimeEntryParams.ViewTimeEntryParamsCreator()
    }

    class ViewTimeEntryParamsCreator : Parcelable.Creator<ViewTimeEntryParams> {
        override fun createFromParcel(parcel: Parcel): ViewTimeEntryParams {
            return ViewTimeEntryParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ViewTimeEntryParams?> {
            return arrayOfNulls(size)
        }
    }
}
