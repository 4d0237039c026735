/*
 * Small LocalDate helpers for day boundaries, inclusive range checks and comparisons against
 * LocalDate.now().
 */
package app.dates

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import kotlin.ranges.ClosedRange

/**
 * Takes the start of the next day and subtracts one second, which gives 23:59:59 on this date.
 */
fun LocalDate.atEndOfDay(): LocalDateTime = plusDays(1).atStartOfDay().minusSeconds(1)

fun LocalDate.toDateOnly(): LocalDate = this

fun LocalDate.overlapsPeriod(startDate: LocalDate, endDate: LocalDate): Boolean {
    // && binds tighter than ||, so this is an inclusive check. It is true strictly between the
    // bounds and also on either bound.
    return this.isAfter(startDate) && this.isBefore(endDate) || this.isEqual(startDate) || this.isEqual(endDate)
}

fun LocalDate.overlapsRange(range: ClosedRange<LocalDate>): Boolean {
    return overlapsPeriod(range.start, range.endInclusive)
}

fun LocalDate.isToday(): Boolean {
    return this.toDateOnly() == LocalDate.now().toDateOnly()
}

fun LocalDate.isCurrentYear(): Boolean = year == LocalDate.now().year

fun LocalDate.isBeforeToday() = isBefore(LocalDate.now())
fun LocalDate.isAfterToday() = isAfter(LocalDate.now())

fun LocalDate.addDays(days: Int) = plusDays(days.toLong())
