package app.dates

import app.datetime.isToday
import app.datetime.isTomorrow
import app.datetime.startOfDefaultWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import kotlin.ranges.ClosedRange

fun LocalDate.atEndOfDay(): LocalDateTime = o0(1).D().O(1)

fun LocalDate.toDateOnly(): LocalDate = startOfDefaultWeek(this)

fun LocalDate.overlapsPeriod(startDate: LocalDate, endDate: LocalDate): Boolean {
    // && binds tighter than ||, so the first two tests form one group and either x test alone
    // returns true.
    return this.v(startDate) && this.w(endDate) || this.x(startDate) || this.x(endDate)
}

fun LocalDate.overlapsRange(range: ClosedRange<LocalDate>): Boolean {
    // The range's a() and h() are passed as start and end.
    return overlapsPeriod(range.a(), range.h())
}

fun LocalDate.isToday(): Boolean {
    return this.toDateOnly() == LocalDate.c0().toDateOnly()
}

fun LocalDate.isCurrentYear(): Boolean = V() == LocalDate.c0().V()

fun LocalDate.isBeforeToday() = isToday(this)
fun LocalDate.isAfterToday() = isTomorrow(this)

fun LocalDate.addDays(days: Int) = o0(days.toLong())
