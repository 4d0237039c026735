/*
 * Carries the project, source entry id and target date for copying a time entry as a Parcelable;
 * the creator reads the two strings and the date in the same order writeToParcel writes them.
 */
package app.timeentry.params

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

data class CopyTimeEntryParams(
    val projectId: String,
    val timeEntryId: String,
    var date: LocalDate,
) : TimeEntryParams() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
        out.writeString(timeEntryId)
        out.writeSerializable(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CopyTimeEntryParams> =
            CopyTimeEntryParams.CopyTimeEntryParamsCreator()
    }

    class CopyTimeEntryParamsCreator : Parcelable.Creator<CopyTimeEntryParams> {
        override fun createFromParcel(parcel: Parcel): CopyTimeEntryParams {
            // The !! makes a missing id fail here with an exception instead of producing a null
            // field.
            return CopyTimeEntryParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDate
            )
        }

        override fun newArray(size: Int): Array<CopyTimeEntryParams?> {
            return arrayOfNulls(size)
        }
    }
}
