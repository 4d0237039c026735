/*
 * Requests deletion of a time entry, reading the project and entry ids from the entry it wraps
 * instead of storing them.
 */
package project.time.request

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

data class DeleteTimeEntryQuery(val originalTimeEntry: TimeEntry) : Query() {
    val projectId
        get() = originalTimeEntry.projectId

    val timeEntryId
        get() = originalTimeEntry.timeEntryId
}
