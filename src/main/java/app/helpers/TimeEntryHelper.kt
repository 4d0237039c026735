/*
 * Groups and labels time entries for a date-sectioned list. groupEntriesByDate gives each list
 * position a header item holding its date and a section id that increments whenever the date
 * changes, so entries sharing a date must be adjacent to share a section. sumMinutesForHeader
 * totals a header date's minutes, and headerTitle joins the day label with that total as H:MM. The
 * other helpers convert between minute counts, clock strings and localized hour and minute text.
 */
package app.helpers

import app.datetime.isToday
import app.datetime.isTomorrow
import app.datetime.StringUtils
import datetime.DateFormatter
import app.sorting.TimeEntryComparator
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.feature.alltime.adapters.AllTimeRecyclerViewAdapter.ItemWithId
import org.threeten.bp.LocalDate
import java.util.Collections
import java.util.Locale
import platform.ResourceProvider

object TimeEntryHelper {

    @JvmStatic
    fun sumMinutesForHeader(headerData: ItemWithId?, timeEntries: List<TimeEntry>): Int {
        var total = 0

        if (headerData?.item == null) {
            return total
        }

        // Matches on date alone, so every entry in the list with the header's date is counted, not
        // only those in its section.
        timeEntries.forEach { timeEntry ->
            if (headerData.item?.let {  timeEntry.date?.isEqual(it) } == true) {
                total += timeEntry.duration
            }
        }

        return total
    }

    @JvmStatic
    fun groupEntriesByDate(timeEntries: List<TimeEntry>?): Map<Int, ItemWithId>? {
        // Null or empty input returns null rather than an empty map.
        if (timeEntries.isNullOrEmpty()) {
            return null
        }

        val map = HashMap<Int, ItemWithId>()
        var itemToCompare: LocalDate? = timeEntries[0].date ?: throw IllegalStateException(nullDateMessage(timeEntries[0]))
        var id = 0

        for (i in timeEntries.indices) {
            val timeEntry = timeEntries[i]
            val date = timeEntry.date

            // Only the date currently grouped on is checked, so a null date fails on the entry after it.
            if (itemToCompare == null) {
                throw IllegalStateException(nullDateMessage(timeEntry))
            }

            // Dates [Mon, Mon, Tue, Mon] give ids 0, 0, 1, 2: a date seen again after a change
            // starts a new section.
            if (itemToCompare != date) {
                itemToCompare = date
                id++
            }

            // Keys are list positions, so the map has one entry per time entry, not per section.
            map[i] = ItemWithId(itemToCompare, id)
        }

        return map
    }

    @JvmStatic
    fun headerTitle(appResources: ResourceProvider, headerData: ItemWithId?, totalTimeForSection: Int): String {
        if (headerData?.item == null) {
            return ""
        }

        // A section dated today with 125 minutes reads as the today label, a comma, the full date,
        // then " - 2:05".
        val stringBuilder = StringBuilder(fullDateLabel(headerData.item, appResources))

        stringBuilder.append(" - ")
                .append(formatMinutesAsClock(totalTimeForSection.toLong()))

        return stringBuilder.toString()
    }

    @JvmStatic
    fun fullDateLabel(date: LocalDate?, appResources: ResourceProvider): String =
        if (date == null) {
            ""
        } else StringBuilder(relativeDayLabel(date, appResources))
                .append(", ").append(DateFormatter.formatFullDate(date)).toString()

    @JvmStatic
    fun shortDateLabel(date: LocalDate?, appResources: ResourceProvider): String =
        if (date == null) {
            ""
        } else StringBuilder(relativeDayLabel(date, appResources))
                .append(", ").append(DateFormatter.formatShortDate(date)).toString()

    @JvmStatic
    fun formatHoursAndMinutes(totalMinutes: Long, appResources: ResourceProvider): String {
        // Both parts use plural resources with the count as quantity and format argument: 125
        // minutes gives 2 hours and 5 minutes.
        val (hours, minutes) = splitMinutes(totalMinutes)
        return appResources.getQuantityString(R.plurals.hours, hours.toInt(), hours.toInt()) +
            " " +
            appResources.getQuantityString(R.plurals.minutes, minutes.toInt(), minutes.toInt())
    }

    @JvmStatic
    fun timeStringToMinutes(timeString: String?): Int = parseClockMinutes(timeString) ?: 0

    @JvmStatic
    fun formatMinutesAsClock(totalMinutes: Long): String {
        val (hours, minutes) = splitMinutes(totalMinutes)
        // Minutes are zero-padded and hours are not: 605 becomes "10:05" and 45 becomes "0:45".
        return String.format(Locale.ENGLISH, "%d:%02d", hours, minutes)
    }

    @JvmStatic
    fun sortedEntries(timeEntries: List<TimeEntry>): List<TimeEntry> =
        timeEntries.toMutableList().apply {
            Collections.sort(this, TimeEntryComparator(false))
        }

    fun splitMinutes(totalMinutes: Long): Pair<Long, Long> =
        totalMinutes / 60 to totalMinutes % 60

    fun parseClockMinutes(timeString: String?): Int? {
        if (timeString.isNullOrBlank()) {
            return null
        }

        require(StringUtils.matchesHoursMinutes(timeString)) {
            "$timeString is not a valid time string"
        }

        // Text before the colon is hours and after it minutes: "1:30" gives 60 + 30 = 90.
        val timeValues = timeString!!.split(":")
        return (timeValues[0].toInt() * 60) + timeValues[1].toInt()
    }

    private fun relativeDayLabel(date: LocalDate?, appResources: ResourceProvider): String =
        if (date == null) {
            ""
        } else when {
            // Today is checked before tomorrow; any other date falls back to
            // DateFormatter.formatDate.
            isToday(date) -> appResources.getString(R.string.date_text_today)
            isTomorrow(date) -> appResources.getString(R.string.tomorrow)
            else -> DateFormatter.formatDate(date)
        }

    private fun nullDateMessage(timeEntry: TimeEntry): String =
        "Time Entry: ${timeEntry.timeEntryId} has a null date."

}
