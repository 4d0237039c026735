/*
 * Adds a bindable time entry and its note text to the checkable row contract.
 */
package app.ui.common

import androidx.databinding.Bindable
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

interface CheckableTimeEntry: CheckableItem {
    @get:Bindable
    val timeEntry: TimeEntry
    @get:Bindable
    val note: String
}
