/*
 * reduce checks the project, the task and the active duration through TimeEntryFieldRules, taking
 * the date's existing validity as is. It copies the checked fields into the state and returns it
 * through validate; all other fields are kept.
 */
package forms

import app.timeentry.edit.TimeEntryEditState

/** Checks the edit time entry form; its callers build it with a type argument. */
class StateReducerImpl<S : TimeEntryEditState> : BaseStateReducer<S>() {

    @Suppress("UNCHECKED_CAST")
    override fun reduce(state: S?): S {
        checkNotNull(state) { "State == null" }
        val checked = TimeEntryFieldRules.check(
            state.projectId, state.taskId, state.durationHours, state.durationStartEnd, state.timeEntryType,
            state.date.isValid
        )
        return validate(state.copy(
            projectId = checked.projectId, taskId = checked.taskId, durationHours = checked.durationHours,
            durationStartEnd = checked.durationStartEnd, isValid = checked.isValid
        ) as S)
    }
}
