/*
 * Pairs the time entry being edited with the edit request to apply. The project and entry ids are
 * read from the original entry on each access, so they always match it.
 */
package project.time.request

import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

data class UpdateTimeEntryQuery(
    val originalTimeEntry: TimeEntry,
    val editTimeRequest: EditTimeRequest
) : Query() {

    val projectId
        get() = originalTimeEntry.projectId

    val timeEntryId
        get() = originalTimeEntry.timeEntryId
}
