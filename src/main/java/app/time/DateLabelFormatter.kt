package app.time

import app.datetime.formatDate
import app.datetime.formatDayName
import app.datetime.isToday
import app.datetime.isTomorrow
import com.obvedex.projects.R
import org.threeten.bp.LocalDate
import platform.ResourceProvider

/**
 * Formats dates for display, handling relative labels like "Today" and "Tomorrow"
 */
object DateLabelFormatter {

    /**
     * Returns the relative date label followed by the formatted date
     *
     * @param date The date to format
     * @param appResources Resource provider for localized strings
     * @return Formatted date. Empty string if input is null
     */
    fun formatDateLabel(date: LocalDate?, appResources: ResourceProvider): String {
        // A null date yields an empty string rather than a label with a dangling comma.
        if (date == null) return ""
        return "${getRelativeDateLabel(date, appResources)}, ${date.formatDate()}"
    }


    /**
     * Returns a relative date label if applicable
     * - Returns "Today" for today's date
     * - Returns "Tomorrow" for tomorrow's date
     * - Otherwise returns the day name
     *
     */
    private fun getRelativeDateLabel(
        date: LocalDate?,
        appResources: ResourceProvider
    ): String = when {
        // Unreachable from formatDateLabel, which already rejects null, but keeps the helper total
        // for any nullable caller.
        date == null -> ""
        // Today is checked before tomorrow so the two labels can never both apply.
        isToday(date) -> appResources.getString(R.string.today)
        isTomorrow(date) -> appResources.getString(R.string.tomorrow)
        else -> date.formatDayName()
    }
}
