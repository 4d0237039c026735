/*
 * Runs TimeEntryFieldRules on an app.timeentry.state.TimeEntryState, taking the non-null date's
 * existing validity as is. It returns the copy with the checked fields through validate, so
 * listeners hear of every reduce.
 */
package forms

import app.timeentry.state.TimeEntryState

/** Checks the copy time entry form. */
class ValidatingStateReducer : BaseStateReducer<TimeEntryState>() {

    override fun reduce(state: TimeEntryState?): TimeEntryState {
        checkNotNull(state) { "State == null" }
        val checked = TimeEntryFieldRules.check(
            state.projectId, state.taskId, state.durationHours, state.durationStartEnd, state.timeEntryType,
            state.date.isValid
        )
        return validate(state.copy(
            projectId = checked.projectId, taskId = checked.taskId, durationHours = checked.durationHours,
            durationStartEnd = checked.durationStartEnd, isValid = checked.isValid
        ))
    }
}
