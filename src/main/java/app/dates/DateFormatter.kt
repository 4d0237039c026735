/*
 * Formats dates and invoice time periods as display strings. Every date extension gets its
 * DateTimeFormatter from formatterFor, which builds one formatter per pattern on first use and
 * reuses it from formatterCache after that. describePeriod chooses a label by period type. For
 * custom periods it hands off to periodLabel, which uses formatRange and formatMediumDate.
 */
package app.dates

import app.invoice.timetasks.TimePeriod
import app.invoice.timetasks.TimePeriodToInvoice
import com.obvedex.projects.R
import org.threeten.bp.LocalDate
import platform.ResourceProvider
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

private val formatterCache = mutableMapOf<String, DateTimeFormatter>()

/**
 * A null start asks the user to choose a range. A missing end, or an end equal to the start, reads
 * as a single date. Otherwise the text is the range, with the custom-range label in front when
 * showCustomRangeLabel is true.
 */
private fun periodLabel(period: TimePeriodToInvoice, appResources: ResourceProvider, showCustomRangeLabel: Boolean): String {
    val start = period.start
    val end = period.endInclusive
    return when {
        start == null -> appResources.getString(R.string.create_invoice_time_period_choose_range)
        end == null || end == start -> "${appResources.getString(R.string.create_invoice_time_period_date)}, ${start.formatMediumDate()}"
        else -> {
            val rangeString = formatRange(start, end)
            if (showCustomRangeLabel) {
                "${appResources.getString(R.string.create_invoice_time_period_custom_range)}, $rangeString"
            } else {
                rangeString
            }
        }
    }
}

fun LocalDate.formatDayName(): String = formatterFor("eee").format(this)
/**
 * The year appears only when the date is outside the current year. formatCompactDate below follows
 * the same rule.
 */
fun LocalDate.formatLongDate(): String = formatterFor(
    if (LocalDate.now().year == year) {
        "d MMMM"
    } else {
        "d MMMM yyyy"
    }
).format(this)
fun LocalDate.formatMonthYear(): String = formatterFor("MMMM yyyy").format(this)
fun LocalDate.formatShortDate(): String = formatterFor("d MMM").format(this)
fun LocalDate.formatShortDateLongYear(): String = formatterFor("d MMM, yyyy").format(this)
fun LocalDate?.formatMediumDate(): String = if (this == null) "" else formatterFor("d MMM yyyy").format(this)
fun LocalDate.formatCompactDate(): String = formatterFor(
    if (LocalDate.now().year == year) {
        "d MMM"
    } else {
        "d MMM yy"
    }
).format(this)
fun LocalDate.formatShortYearDate(): String = formatterFor("d MMM yy").format(this)
fun LocalDate?.formatMonthYearShort(): String = if (this == null) "" else formatterFor("MMM yyyy").format(this)

/**
 * When both days share a month, the start shows only its day number, so the 3rd to the 10th reads
 * "3 - " followed by the end's medium date. Otherwise the start uses the "d MMM" pattern.
 */
fun formatRange(firstDay: LocalDate, lastDay: LocalDate): String {
    val start =
        if (firstDay.month == lastDay.month) {
            firstDay.dayOfMonth.toString()
        } else {
            firstDay.formatShortDate()
        }
    val end = lastDay.formatMediumDate()
    return String.format(Locale.ENGLISH, "%s - %s", start, end)
}

/**
 * ALL shows only the period's title. Every other non-custom period adds period.description after a
 * comma.
 */
fun TimePeriodToInvoice.describePeriod(appResources: ResourceProvider, showCustomRangeLabel: Boolean = true): String {
    return when (period) {
        TimePeriod.CUSTOM -> periodLabel(this, appResources, showCustomRangeLabel)
        TimePeriod.ALL -> appResources.getString(period.titleResId)
        else -> "${appResources.getString(period.titleResId)}, ${period.description}"
    }
}

/**
 * The cache key is the pattern string itself, so each distinct pattern is parsed only once.
 */
private fun formatterFor(format: String): DateTimeFormatter = formatterCache.getOrPut(format) { DateTimeFormatter.ofPattern(format) }
