package forms

import app.overview2.TimeDisplayMode
import app.ui.common.ValidatableField
import com.obvedex.projects.R

/**
 * The checks a time entry form makes before it can be saved: a project and a task are chosen, and
 * the duration of the active type (hours when no type is set) is above zero.
 */
internal object TimeEntryFieldRules {

    fun project(projectId: ValidatableField<String>): ValidatableField<String> =
        required(projectId, R.string.error_time_entry_no_project)

    fun task(taskId: ValidatableField<String>): ValidatableField<String> =
        required(taskId, R.string.error_time_entry_no_task)

    fun duration(duration: ValidatableField<Int>, active: Boolean): ValidatableField<Int> =
        when {
            !active -> duration
            duration.value > 0 -> ValidatableField(duration.value)
            else -> ValidatableField(duration.value, false, R.string.error_time_entry_no_duration)
        }

    fun isHours(type: TimeDisplayMode?) = type != TimeDisplayMode.START_END

    fun isStartEnd(type: TimeDisplayMode?) = type == TimeDisplayMode.START_END

    private fun required(field: ValidatableField<String>, errorRes: Int): ValidatableField<String> =
        if (field.value.isBlank()) ValidatableField(field.value, false, errorRes) else ValidatableField(field.value)
}
