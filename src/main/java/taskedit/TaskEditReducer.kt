@file:JvmName("TaskEditReducer")

package taskedit

import app.task.state.TaskFormState
import app.task.state.fromTask
import logging.AppLogger

/**
 * Recomputes the validity flag of the task form by comparing it with the original task.
 */
internal fun reduce(inState: TaskFormState): TaskFormState {
    val originalTask = inState.originalTask ?: run {
        AppLogger.info("Original task must be specified in edit mode")
        return inState.copy(isValid = false)
    }

    val previousState = TaskFormState.fromTask(originalTask)
    // Compares the forms with isValid aligned to the original, so only real field edits make the
    // form valid.
    val newState = inState.copy(isValid = previousState != inState.copy(isValid = previousState.isValid))

    // Returns the same instance when the flag is unchanged, letting callers skip identical states.
    return if (newState.isValid != inState.isValid) newState else inState
}
