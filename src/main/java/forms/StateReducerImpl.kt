package forms

import app.timeentry.edit.TimeEntryEditState
import app.ui.common.ValidatableField

/** Checks the edit time entry form; its callers build it with a type argument. */
class StateReducerImpl<S : TimeEntryEditState> : BaseStateReducer<S>() {

    @Suppress("UNCHECKED_CAST")
    override fun reduce(state: S?): S {
        checkNotNull(state) { "State == null" }
        val projectId = TimeEntryFieldRules.project(state.projectId)
        val taskId = TimeEntryFieldRules.task(state.taskId)
        val hours = TimeEntryFieldRules.duration(state.durationHours, TimeEntryFieldRules.isHours(state.timeEntryType))
        val startEnd = TimeEntryFieldRules.duration(state.durationStartEnd, TimeEntryFieldRules.isStartEnd(state.timeEntryType))
        val active = if (TimeEntryFieldRules.isStartEnd(state.timeEntryType)) startEnd else hours
        val valid = projectId.isValid && taskId.isValid && active.isValid && state.date.isValid
        return validate(state.copy(
            projectId = projectId, taskId = taskId, durationHours = hours, durationStartEnd = startEnd,
            isValid = ValidatableField(valid)
        ) as S)
    }
}
