/*
 * The extensions compare a LocalDate with LocalDate.now(), which reads the system clock in the
 * default time zone. DateFormatter formats dates through formatters cached by pattern.
 */
package datetime

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters

/**
 * Date helpers of the timesheet, whose weeks start on Monday.
 */
fun LocalDate.startOfWeek(): LocalDate = with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

/**
 * The body resolves to LocalDate's own plusDays(Long) member, not back to this Int overload, so it
 * does not recurse.
 */
fun LocalDate.plusDays(days: Int): LocalDate = plusDays(days.toLong())

fun LocalDate.isToday(): Boolean = this == LocalDate.now()

fun LocalDate.isYesterday(): Boolean = this == LocalDate.now().minusDays(1)

/**
 * Both dates are reduced to their Monday: a Sunday goes back six days, so it falls in the week of
 * the Monday before it.
 */
fun LocalDate.isCurrentWeek(): Boolean = startOfWeek() == LocalDate.now().startOfWeek()

fun LocalDate.isCurrentYear(): Boolean = year == LocalDate.now().year

/**
 * Formats dates for display, one cached formatter per pattern.
 */
object DateFormatter {
    /**
     * A formatter takes the default locale when its pattern is first used and keeps it afterwards;
     * format and formatDayMonthYear share one entry.
     */
    private val formatters = mutableMapOf<String, DateTimeFormatter>()

    private fun formatterFor(pattern: String) = formatters.getOrPut(pattern) { DateTimeFormatter.ofPattern(pattern) }

    @JvmStatic
    fun format(date: LocalDate): String = formatterFor("d MMM yyyy").format(date)

    @JvmStatic
    fun formatShortDate(date: LocalDate): String = formatterFor("EEE").format(date)

    @JvmStatic
    fun formatDayMonth(date: LocalDate): String = formatterFor("d MMM").format(date)

    @JvmStatic
    fun formatDayMonthYear(date: LocalDate): String = formatterFor("d MMM yyyy").format(date)

    /** The weekday name, as a day label that is neither today nor tomorrow. */
    @JvmStatic
    fun formatDate(date: LocalDate): String = formatterFor("EEEE").format(date)

    @JvmStatic
    fun formatFullDate(date: LocalDate): String = formatterFor("d MMMM yyyy").format(date)
}
