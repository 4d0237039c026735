/*
 * A data holder for the timesheet header's day and week labels and totals.
 */
package timesheet2

data class TimeSheetHeaderState(
    val currentDayLabel: String,
    val currentDayTotal: String,
    val currentWeekLabel: String,
    val currentWeekTotal: String,
    val isEmptyState: Boolean
)
