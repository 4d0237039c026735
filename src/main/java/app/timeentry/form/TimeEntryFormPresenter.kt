/*
 * The form reports each edit as it happens. Picker times come as hour and minute, the date as a
 * LocalDate, project and task as selections, and the description as text.
 */
package app.timeentry.form

import app.overview2.TimeDisplayMode
import org.threeten.bp.LocalDate
import selection2.ProjectSelection
import selection2.TaskSelection

/**
 * What a time entry form tells its presenter: the fields the user changes and the Done tap.
 */
interface TimeEntryFormPresenter {
    fun onDoneClicked()
    /** The form's views exist: the presenter hands them its progress handles. */
    fun onViewBound()
    fun onStartTimeSelected(hour: Int, minute: Int)
    fun onEndTimeSelected(hour: Int, minute: Int)
    fun onDateSelected(date: LocalDate)
    fun onDescriptionChanged(description: String)
    fun onProjectSelected(projectSelection: ProjectSelection)
    fun onTaskSelected(taskSelection: TaskSelection)
    /**
     * The mode can arrive null, and a presenter has to handle that.
     */
    fun onTimeDisplayModeChanged(mode: TimeDisplayMode?)
}
