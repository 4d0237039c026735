package timesheet2

import datetime.startOfWeek
import org.threeten.bp.LocalDate

/**
 * Earliest date tracked by the timesheet: the start of the week containing 1 January 1970.
 */
val EARLIEST_DATE = LocalDate.of(1970, 1, 1).startOfWeek()

/**
 * Latest date tracked by the timesheet: the last day of the week containing 1 January 2070.
 */
val LATEST_DATE = LocalDate.of(2070, 1, 1).startOfWeek().plusDays(6)
