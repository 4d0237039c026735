/*
 * Builds the timesheet's day and week header strings from app string resources and date formatting
 * helpers. Each function chooses its wording by comparing the date with today, then fills a
 * resource format string using Locale.ENGLISH. formatWeekHeader passes every week other than the
 * current one to formatWeekRange.
 */
package timesheet2

import com.obvedex.projects.R
import datetime.DateFormatter
import datetime.isCurrentWeek
import datetime.isCurrentYear
import datetime.isToday
import datetime.isYesterday
import datetime.startOfWeek
import platform.ResourceProvider
import org.threeten.bp.LocalDate
import java.util.Locale

/**
 * Returns the header label for the day of [date].
 */
fun formatDayHeader(date: LocalDate, appResources: ResourceProvider): String {
    // Today and yesterday get their own labels, and other dates use the short date format.
    val dateText = when {
        date.isToday() -> appResources.getString(R.string.date_text_today)
        date.isYesterday() -> appResources.getString(R.string.date_text_yesterday)
        else -> DateFormatter.formatShortDate(date)
    }

    val dateOfYearText = when {
        date.isCurrentYear() -> DateFormatter.formatDayMonth(date)
        else -> DateFormatter.formatDayMonthYear(date)
    }

    val format = appResources.getString(R.string.timesheet_header_day_format)
    return String.format(Locale.ENGLISH, format, dateText, dateOfYearText)
}

/**
 * Returns a string describing the title of the week containing [date].
 */
fun formatWeekHeader(date: LocalDate, appResources: ResourceProvider): String {
    val startOfWeek = date.startOfWeek()
    val endOfWeek = startOfWeek.plusDays(6)

    return if (date.isCurrentWeek()) {
        appResources.getString(R.string.timesheet_this_week)
    } else {
        formatWeekRange(startOfWeek, endOfWeek, appResources)
    }
}

private fun formatWeekRange(firstDay: LocalDate, lastDay: LocalDate, appResources: ResourceProvider): String {
    val format = appResources.getString(R.string.timesheet_header_week_format)
    val startMonthText = when {
        // When the week stays within one month, only the day number is shown first; for example, 3
        // to 9 March gives "3" before the full end date.
        firstDay.monthValue == lastDay.monthValue -> firstDay.dayOfMonth.toString()
        else -> DateFormatter.formatDayMonth(firstDay)
    }
    val endMonthText = when {
        // The year is dropped only when the week ends in the current year and does not cross into
        // a new year.
        firstDay.year == lastDay.year && lastDay.isCurrentYear() -> DateFormatter.formatDayMonth(lastDay)
        else -> DateFormatter.formatDayMonthYear(lastDay)
    }

    return String.format(Locale.ENGLISH, format, startMonthText, endMonthText)
}
