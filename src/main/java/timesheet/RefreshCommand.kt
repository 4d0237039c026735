/*
 * Command that makes the view model reload its week with a forced refresh.
 */
package timesheet

class RefreshCommand : TimeSheetCommand()
