/*
 * Command carrying the new week index, found by dividing a day position by seven.
 */
package timesheet

data class WeekChangedCommand(val weekPosition: Int) : TimeSheetCommand()
