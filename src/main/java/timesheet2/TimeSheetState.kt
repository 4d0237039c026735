package timesheet2

import app.model.SuggestedTimeEntry
import app.selection.UserSelection
import datetime.plusDays
import datetime.startOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * Represents the state of the user's time sheet. Contains a list of the TimeEntryDay objects
 * which represent specific days on the user's timesheet. The [timeEntryDays] property does not
 * cover the full timesheet; days outside of it are built on demand by [dayAt].
 */
data class TimeSheetState(
    val user: UserSelection? = null,
    val selectedDate: LocalDate,
    val rangeStart: LocalDate? = null,
    val rangeEnd: LocalDate? = null,
    val suggestedTimeEntry: List<SuggestedTimeEntry> = listOf(),
    val timeEntryDays: List<TimeEntryDay> = listOf(),
    val exception: Throwable? = null,
) {

    // Index of the last date the timesheet tracks
    val latestDateIndex by lazy {
        indexOf(LATEST_DATE)
    }

    /**
     * Returns the selected [TimeEntryDay] in the time sheet
     */
    val selectedDay: TimeEntryDay by lazy {
        // Days outside timeEntryDays are synthesized, so this never fails for any date in the
        // timesheet.
        dayAt(selectedDayIndex)
    }

    /**
     * Returns the index of the selected date in the time sheet
     */
    val selectedDayIndex by lazy {
        indexOf(selectedDate)
    }

    val weekStartIndex by lazy {
        indexOf(selectedDate.startOfWeek())
    }

    val weekEndIndex by lazy {
        // Always seven positions wide, matching the week layout used by the formatters.
        weekStartIndex + 6
    }

    // Sum of the day totals over the selected week
    val totalMinutes: Int by lazy {
        (weekStartIndex .. weekEndIndex).sumOf { dayAt(it).totalMinutes }
    }

    // True when any day of the selected week is still loading
    private val hasEntries by lazy {
        (weekStartIndex .. weekEndIndex).any { dayAt(it).isLoading }
    }

    // The first date this timesheet has days for, or the selected date when no days are present.
    private fun firstDisplayedDate(): LocalDate {
        return when {
            // With no days loaded, the selected date anchors the range, so lastPosition falls one
            // below firstPosition and every position takes the synthesized path.
            timeEntryDays.isEmpty() -> selectedDate
            else -> timeEntryDays.first().date
        }
    }

    // The earliest position in the timesheet we have data tracking for.
    private fun firstPosition(): Int {
        return indexOf(firstDisplayedDate())
    }

    // Returns the last position in the timesheet we are tracking
    private fun lastPosition(): Int {
        // Assumes timeEntryDays holds consecutive dates with no gaps.
        return firstPosition() + timeEntryDays.size - 1
    }

    /**
     * Returns the date associated with [position] in the time sheet
     */
    fun dateAt(position: Int): LocalDate {
        return EARLIEST_DATE.plusDays(position)
    }

    /**
     * Returns the index in the time sheet for the given date
     */
    fun indexOf(date: LocalDate): Int {
        // Positions count days from EARLIEST_DATE, so a date one week after it has index 7.
        return ChronoUnit.DAYS.between(EARLIEST_DATE, date).toInt()
    }

    /**
     * Returns the [TimeEntryDay] associated with the position in the time sheet
     */
    fun dayAt(position: Int): TimeEntryDay {
        return when {
            // Outside the loaded range, the day shows the state-level error if there is one,
            // otherwise it is marked loading.
            position > lastPosition() || firstPosition() > position -> {
                // This path is called when the position is outside the bounds of what is currently
                // in the list.
                TimeEntryDay(
                    dateAt(position),
                    exception = exception,
                    isLoading = exception == null
                )
            }

            else -> {
                // Index is relative to the first loaded day: if firstPosition is 100, position 103
                // reads element 3.
                timeEntryDays[position - firstPosition()]
            }
        }
    }

    /**
     * Returns the [TimeEntryDay] associated with the given date
     */
    fun dayFor(date: LocalDate): TimeEntryDay {
        return dayAt(indexOf(date))
    }
}
