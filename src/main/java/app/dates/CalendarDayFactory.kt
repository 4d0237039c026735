/*
 * Converts dates between threetenbp and the calendar widget's CalendarDay, and extends a date to
 * its last second.
 */
package app.dates

import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

fun toEndOfDay(deadlineDay: LocalDate) : LocalDateTime = deadlineDay.atEndOfDay()

// CalendarDay months are zero-based
fun toLocalDate(calendarDay: CalendarDay) : LocalDate = LocalDate.of(calendarDay.year, calendarDay.month + 1, calendarDay.day)

/**
 * This is the inverse of toLocalDate, so a date with monthValue 3 becomes a CalendarDay with month
 * 2.
 */
fun toCalendarDay(localDate: LocalDate) : CalendarDay = CalendarDay.from(localDate.year, localDate.monthValue - 1, localDate.dayOfMonth)
