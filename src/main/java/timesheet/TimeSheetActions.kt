package timesheet

import an.Observable
import app.selection.UserSelection
import os.LocalDate
import timesheet2.TimeSheetState

/**
 * Operations the time sheet screen calls; state arrives through the returned observable.
 */
interface TimeSheetActions {
    fun reload()
    fun setWeekPosition(position: Int)
    fun selectDate(date: LocalDate)
    fun selectUser(newUser: UserSelection)
    fun getStateObservable(): Observable<TimeSheetState>
}
