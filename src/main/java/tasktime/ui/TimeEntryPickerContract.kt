/*
 * View model contract for the time entry picker screen. A caller passes the picker parameters to
 * start and calls onConfirm to finish. The screen observes state, rows and the chosen entries as
 * LiveData.
 */
package tasktime.ui

import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import state.CheckState
import app.ui.common.CheckableTimeEntry

interface TimeEntryPickerContract : Observable {

    val state: LiveData<Int>

    val events: MutableLiveData<CheckState>

    val rows: LiveData<List<CheckableTimeEntry>>

    val projectName: String

    val taskName: String

    val timePeriodLabel: String

    /**
     * Emits the task's id together with the ids of the chosen entries.
     */
    val timeEntrySelection: LiveData<TaskTimeEntryIds>

    fun start(parameters: TimeEntryPickerParameters)

    fun onConfirm()

    companion object
}
