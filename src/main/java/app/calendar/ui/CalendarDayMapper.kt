package app.calendar.ui

import com.prolificinteractive.materialcalendarview.CalendarDay
import app.dates.toLocalDate

/**
 * Maps a calendar day to a local date
 */
val CalendarDayMapper = { day: CalendarDay -> toLocalDate(day) }
