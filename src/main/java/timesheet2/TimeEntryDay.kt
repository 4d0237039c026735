/*
 * Holds one timesheet day's entries, suggestions, error and loading flag, and parcels them by
 * hand. writeToParcel writes the date, then each list as a count followed by its items, then the
 * exception and the loading flag as an int. TimeEntryDayCreator reads the fields back in exactly
 * that order.
 */
package timesheet2

import android.os.Parcel
import android.os.Parcelable
import app.model.SuggestedTimeEntry
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalDate

/**
 * Represents a specific day on the timesheet: the [timeEntries] and [suggestedTimeEntries]
 * for the given [date].
 */
data class TimeEntryDay(
    val date: LocalDate,
    val timeEntries: List<TimeEntry> = emptyList(),
    val suggestedTimeEntries: List<SuggestedTimeEntry> = emptyList(),
    val exception: Throwable? = null,
    val isLoading: Boolean = false
) : Parcelable {

    /**
     * Sum of the durations of [timeEntries].
     */
    val totalMinutes: Int by lazy {
        // Computed once on first access and then cached; an empty list gives 0.
        timeEntries.sumOf { it.duration }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(date)
        // The count tells createFromParcel how many items to read before the next field.
        out.writeInt(timeEntries.size)
        timeEntries.forEach {
            out.writeSerializable(it)
        }
        out.writeInt(suggestedTimeEntries.size)
        suggestedTimeEntries.forEach {
            out.writeSerializable(it)
        }
        // A null exception is written as well, so the reader gets it back as null.
        out.writeSerializable(exception)
        // The boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (isLoading) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeEntryDay> = TimeEntryDayCreator()
    }

    class TimeEntryDayCreator : Parcelable.Creator<TimeEntryDay> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TimeEntryDay = TimeEntryDay(
            date = parcel.readSerializable() as LocalDate,
            timeEntries = List(parcel.readInt()) {
                parcel.readSerializable()
            } as List<TimeEntry>,
            suggestedTimeEntries = List(parcel.readInt()) {
                parcel.readSerializable()
            } as List<SuggestedTimeEntry>,
            exception = parcel.readSerializable() as Throwable?,
            isLoading = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<TimeEntryDay?> {
            return arrayOfNulls(size)
        }

    }
}
