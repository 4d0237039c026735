package app.calendar.ui

import com.prolificinteractive.materialcalendarview.CalendarDay
import rl.CalendarDayFactory

/**
 * Maps a calendar day to a local date
 */
val CalendarDayMapper = { day: CalendarDay -> CalendarDayFactory.toLocalDate(day) }
