package timesheet

import app.selection.UserSelection

/**
 * Switches the time sheet to the entries of [userSelection].
 */
data class EnabledState(val userSelection: UserSelection) : TimeSheetCommand()
