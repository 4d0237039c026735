/*
 * Command that makes the view model load its week without a forced refresh.
 */
package timesheet

class LoadCommand : TimeSheetCommand()
