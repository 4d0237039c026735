/*
 * Lists the time windows an invoice can cover, each with a string resource and an analytics key.
 * `range` works out the window from the device's current local date on every read. `description`
 * turns that window into display text. ALL and CUSTOM carry no fixed window here: `range` returns
 * null and `description` returns an empty string.
 */
package app.invoice.timetasks

import androidx.annotation.StringRes
import com.obvedex.projects.R
import app.dates.formatMediumDate
import app.dates.formatRange
import app.datetime.startOfDefaultWeek
import org.threeten.bp.LocalDate

enum class TimePeriod(
        @param:StringRes
        val titleResId: Int,
        val analyticsKey: String
) {
    ALL(
            R.string.create_invoice_time_period_all_uninvoiced_time,
            analyticsKey = "all"
    ),
    THIS_WEEK(
            R.string.create_invoice_time_period_this_week,
            analyticsKey = "this-week"
    ),
    LAST_WEEK(
            R.string.create_invoice_time_period_last_week,
            analyticsKey = "last-week"
    ),
    THIS_MONTH(
            R.string.create_invoice_time_period_this_month,
            analyticsKey = "this-month"
    ),
    LAST_MONTH(
            R.string.create_invoice_time_period_last_month,
            analyticsKey = "last-month"
    ),
    CUSTOM(
            R.string.create_invoice_time_period_custom_range,
            analyticsKey = "custom-range"
    );

    private fun describeDate(date: LocalDate): String = date.formatMediumDate()

    val description: CharSequence
        get() {
            // The range is read once, so both ends of a week come from the same `today`.
            val range = range
            return when (this) {
                LAST_MONTH,
                THIS_MONTH -> describeDate(range!!.start)
                LAST_WEEK,
                THIS_WEEK -> formatRange(range!!.start, range.endInclusive)
                ALL,
                CUSTOM -> ""
            }
        }

    val range: ClosedRange<LocalDate>?
        get() {
            // Evaluated on each access, so the window moves when the date changes.
            val today = LocalDate.now()
            return when (this) {
                THIS_WEEK -> {
                    val start = startOfDefaultWeek(today)
                    // Adding six days to the start gives a seven-day inclusive week.
                    val end = start.plusDays(6)
                    start..end
                }
                LAST_WEEK -> {
                    // Going back one week lands inside the previous week, whatever today's weekday
                    // is.
                    val anyDayInLastWeek = today.minusWeeks(1)
                    val start = startOfDefaultWeek(anyDayInLastWeek)
                    val end = start.plusDays(6)
                    start..end
                }
                THIS_MONTH -> {
                    val start = today.withDayOfMonth(1)
                    // For a 30-day month this spans day 1 to day 30.
                    val end = start.withDayOfMonth(today.lengthOfMonth())
                    start..end
                }
                LAST_MONTH -> {
                    // `minusMonths` clamps the day, so the 31st moves to the last day of a shorter
                    // month. Only the month is used afterwards.
                    val anyDayInMonth = today.minusMonths(1)
                    val start = anyDayInMonth.withDayOfMonth(1)
                    val end = start.withDayOfMonth(anyDayInMonth.lengthOfMonth())
                    start..end
                }
                ALL, CUSTOM -> null
            }
        }
}
