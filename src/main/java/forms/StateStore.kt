package forms

import app.timeentry.TimeEntryState
import app.ui.common.ValidatableField

/** Checks the add time entry form. */
class StateStore : BaseStateReducer<TimeEntryState>() {

    override fun reduce(state: TimeEntryState?): TimeEntryState {
        checkNotNull(state) { "State == null" }
        val projectId = TimeEntryFieldRules.project(state.projectId)
        val taskId = TimeEntryFieldRules.task(state.taskId)
        val hours = TimeEntryFieldRules.duration(state.durationHours, TimeEntryFieldRules.isHours(state.timeEntryType))
        val startEnd = TimeEntryFieldRules.duration(state.durationStartEnd, TimeEntryFieldRules.isStartEnd(state.timeEntryType))
        val active = if (TimeEntryFieldRules.isStartEnd(state.timeEntryType)) startEnd else hours
        val valid = projectId.isValid && taskId.isValid && active.isValid && state.date?.isValid == true
        return validate(state.copy(
            projectId = projectId, taskId = taskId, durationHours = hours, durationStartEnd = startEnd,
            isValid = ValidatableField(valid)
        ))
    }
}
