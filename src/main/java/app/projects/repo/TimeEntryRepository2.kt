/*
 * Contract for time entries: lookups by query, id, task or project, an update, deletions by task
 * or project, invoiced marking, and storage of a TimeDisplayMode preference.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.overview2.TimeDisplayMode
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import project.time.request.AddTimeEntryQuery
import project.time.request.GetTimeEntryByIdQuery
import project.time.request.GetUserTimeSheetQuery
import project.time.request.UpdateTimeEntryQuery

interface TimeEntryRepository2 {
    fun getTimeEntries(query: GetTimeEntryByIdQuery): Flowable<@JvmSuppressWildcards TimeEntry>
    /**
     * Each method is bound to one query type; note that getTimeEntryByQuery takes an
     * AddTimeEntryQuery and getTimeEntry takes an UpdateTimeEntryQuery.
     */
    fun getTimeEntryByQuery(query: AddTimeEntryQuery): Single<@JvmSuppressWildcards TimeEntry>
    fun updateTimeEntry(timeEntry: TimeEntry): Completable
    fun getTimeEntry(query: UpdateTimeEntryQuery): Single<@JvmSuppressWildcards TimeEntry>
    fun getTimeEntryList(query: GetUserTimeSheetQuery): Flowable<@JvmSuppressWildcards List<TimeEntry>>
    fun getTaskTimeEntries(taskId: String):  Flowable<@JvmSuppressWildcards List<TimeEntry>>
    fun deleteTaskTimeEntries(taskId: String): Completable

    fun getProjectTimeEntries(projectId: String): Flowable<@JvmSuppressWildcards List<TimeEntry>>
    fun deleteTimeEntriesForProject(projectId: String): Completable

    fun setTimeEntryInvoiced(projectId: String, timeEntryId: String, markAsInvoiced: Boolean): Completable

    /**
     * saveEntryType and getEntryTypes store and read back a single TimeDisplayMode, despite the
     * plural name.
     */
    fun saveEntryType(entryType: TimeDisplayMode): Completable
    fun getEntryTypes(): Single<@JvmSuppressWildcards TimeDisplayMode>
}
