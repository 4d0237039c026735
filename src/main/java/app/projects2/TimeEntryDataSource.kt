/*
 * Declares time entry operations: saving and reading a display mode, and adding, editing and
 * reading entries singly or as weekly lists.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.overview2.TimeDisplayMode
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalDate

/**
 * Contract for time entries; single results arrive as Single, streamed results as Flowable and actions
 * with no value as Completable.
 */
interface TimeEntryDataSource {
    fun saveEntryType(entryType: TimeDisplayMode): Completable
    /**
     * Reads the display mode back as a single value, the counterpart of saveEntryType.
     */
    fun getTimeEntryTypes(): Single<TimeDisplayMode>
    fun addTimeEntry(projectId: String, addTimeRequest: AddTimeRequest): Single<TimeEntry>
    /**
     * Streams whole lists for a user and a starting LocalDate. It takes the same force-refresh
     * flag as getTimeEntry.
     */
    fun getTimeEntries(isForceRefresh: Boolean, userId: String, firstDayOfWeek: LocalDate): Flowable<List<TimeEntry>>
    /**
     * Takes the original entry alongside the edit request and emits the resulting entry.
     */
    fun editTimeEntry(originalTimeEntry: TimeEntry, editTimeRequest: EditTimeRequest): Single<TimeEntry>
    fun getTimeEntry(isForceRefresh: Boolean, projectId: String, timeEntryId: String): Flowable<TimeEntry>
}
