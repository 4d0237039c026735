/*
 * The presenter swaps between the hours and start-end layouts with the two visibility setters and
 * showTimeDisplayMode, and gives durations to both in minutes. No method here uses the state type
 * S.
 */
package app.timeentry.form

import app.overview2.TimeDisplayMode
import org.threeten.bp.LocalTime
import ui.fabmenu.ItemAdapter

/**
 * What a presenter shows on a time entry form of state [S].
 */
interface TimeEntryFormView<S> {
    fun setSaveEnabled(isEnabled: Boolean)
    /** The adapter shows progress while the entry is saved. */
    fun setSaveProgress(progress: ItemAdapter)
    fun showDate(date: String)
    fun showStartTime(time: LocalTime)
    fun showEndTime(time: LocalTime)
    fun showTaskName(taskName: String?)
    fun showDurationHours(minutes: Int)
    fun showDurationStartEnd(minutes: Int)
    fun showTimeDisplayMode(mode: TimeDisplayMode)
    fun setStartEndVisible(visible: Boolean)
    fun setHoursVisible(visible: Boolean)
}
