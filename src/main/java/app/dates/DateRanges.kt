package app.dates

import org.threeten.bp.LocalDate

/**
 * True when this date lies between [start] and [end], both included.
 */
fun LocalDate.isInRange(start: LocalDate, end: LocalDate): Boolean = !isBefore(start) && !isAfter(end)
