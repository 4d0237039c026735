/*
 * Operations a timesheet screen can call: reload data, move the selected day, choose a user, and
 * observe state.
 */
package timesheet

import io.reactivex.Observable
import app.selection.UserSelection
import org.threeten.bp.LocalDate
import timesheet2.TimeSheetState

interface TimeSheetActions {
    fun reload()
    fun setWeekPosition(position: Int)
    fun selectDate(date: LocalDate)
    fun selectUser(newUser: UserSelection)
    fun getStateObservable(): Observable<TimeSheetState>
}
