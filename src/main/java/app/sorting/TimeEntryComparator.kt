package app.sorting

import app.datetime.compareDates
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import java.util.Comparator

class TimeEntryComparator(private val dateAscending: Boolean) : Comparator<TimeEntry> {
    override fun compare(t1: TimeEntry, t2: TimeEntry): Int {
        // Only the date follows dateAscending; the later keys are plain case-sensitive String
        // comparisons.
        val dateCompareValue = compareDates(dateAscending, t1.date, t2.date)
        if (dateCompareValue != 0) {
            return dateCompareValue
        }

        // if date fields are the same, sort by team member, if that is the same, sort by task name
        // Team member is always sorted a-z regardless of whether date is sorted a-z or z-a
        val userNameCompareValue = t1.userName.compareTo(t2.userName)
        if (userNameCompareValue != 0) {
            return userNameCompareValue
        }
        // Entries with the same date, user and task compare as equal, so their relative order is
        // left to the sort.
        return t1.taskName.compareTo(t2.taskName)
    }
}
