package app.projects2

import an.b_2
import an.g_2
import an.w_2
import app.overview2.TimeDisplayMode
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import os.e_2

/**
 * Contract for time entries; single results arrive as w_2, streamed results as g_2 and actions
 * with no value as b_2.
 */
interface TimeEntryDataSource {
    fun deleteTimeEntriesOfType(entryType: TimeDisplayMode): b_2
    fun getTimeEntryTypes(): w_2<TimeDisplayMode>
    fun addTimeEntry(projectId: String, addTimeRequest: AddTimeRequest): w_2<TimeEntry>
    /**
     * When isForceRefresh is true the stream is reloaded rather than served from what is held;
     * firstDayOfWeek selects the week.
     */
    fun getTimeEntries(isForceRefresh: Boolean, userId: String, firstDayOfWeek: e_2): g_2<List<TimeEntry>>
    fun editTimeEntry(originalTimeEntry: TimeEntry, editTimeRequest: EditTimeRequest): w_2<TimeEntry>
    fun getTimeEntry(isForceRefresh: Boolean, projectId: String, timeEntryId: String): g_2<TimeEntry>
}
