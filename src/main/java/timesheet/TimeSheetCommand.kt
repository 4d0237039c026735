/*
 * Sealed base for the commands that the view model's pipeline turns into states.
 */
package timesheet

sealed class TimeSheetCommand
