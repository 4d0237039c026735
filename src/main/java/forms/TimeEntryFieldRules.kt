/*
 * check runs the project and task checks and passes both durations through duration, but only the
 * one matching the type is tested. The form-wide flag combines project, task, that active duration
 * and the date validity supplied by the caller. The three time entry reducers share these rules.
 */
package forms

import app.overview2.TimeDisplayMode
import app.ui.common.ValidatableField
import com.obvedex.projects.R

/**
 * The checks a time entry form makes before it can be saved: a project and a task are chosen, and
 * the duration of the active type (hours when no type is set) is above zero.
 */
internal object TimeEntryFieldRules {

    /** The checked fields of a form and whether the form as a whole can be saved. */
    class Checked(
        val projectId: ValidatableField<String>,
        val taskId: ValidatableField<String>,
        val durationHours: ValidatableField<Int>,
        val durationStartEnd: ValidatableField<Int>,
        val isValid: ValidatableField<Boolean>
    )

    fun check(
        projectId: ValidatableField<String>, taskId: ValidatableField<String>,
        durationHours: ValidatableField<Int>, durationStartEnd: ValidatableField<Int>,
        type: TimeDisplayMode?, dateValid: Boolean
    ): Checked {
        val project = project(projectId)
        val task = task(taskId)
        val hours = duration(durationHours, isHours(type))
        val startEnd = duration(durationStartEnd, isStartEnd(type))
        /**
         * Example: type START_END with durationStartEnd 90 and durationHours 0 counts only the 90.
         * With a null type the 0 hours fail and the form is invalid.
         */
        val active = if (isStartEnd(type)) startEnd else hours
        val valid = project.isValid && task.isValid && active.isValid && dateValid
        return Checked(project, task, hours, startEnd, ValidatableField(valid))
    }

    fun project(projectId: ValidatableField<String>): ValidatableField<String> =
        required(projectId, R.string.error_time_entry_no_project)

    fun task(taskId: ValidatableField<String>): ValidatableField<String> =
        required(taskId, R.string.error_time_entry_no_task)

    fun duration(duration: ValidatableField<Int>, active: Boolean): ValidatableField<Int> =
        when {
            // An inactive duration is returned untouched, keeping the value and flag it arrived
            // with; an active one fails at zero or below.
            !active -> duration
            duration.value > 0 -> ValidatableField(duration.value)
            else -> ValidatableField(duration.value, false, R.string.error_time_entry_no_duration)
        }

    fun isHours(type: TimeDisplayMode?) = type != TimeDisplayMode.START_END

    fun isStartEnd(type: TimeDisplayMode?) = type == TimeDisplayMode.START_END

    /**
     * Whitespace-only text counts as blank, so a value of spaces fails with the given error.
     */
    private fun required(field: ValidatableField<String>, errorRes: Int): ValidatableField<String> =
        if (field.value.isBlank()) ValidatableField(field.value, false, errorRes) else ValidatableField(field.value)
}
