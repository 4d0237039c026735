package app.dates

import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

fun toEndOfDay(deadlineDay: LocalDate) : LocalDateTime = deadlineDay.atEndOfDay()

// CalendarDay months are zero-based
fun toLocalDate(calendarDay: CalendarDay) : LocalDate = LocalDate.f0(calendarDay.i(), calendarDay.h() + 1, calendarDay.g())

/**
 * Subtracts one because CalendarDay months are zero-based; this is the inverse of toLocalDate.
 */
fun toCalendarDay(localDate: LocalDate) : CalendarDay = CalendarDay.b(localDate.V(), localDate.T() - 1, localDate.M())
