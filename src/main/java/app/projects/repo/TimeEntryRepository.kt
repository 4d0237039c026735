/*
 * Serves and changes time entries by pairing a remote query source (api) with a local store (db),
 * and keeps the chosen display mode in shared preferences. Reads either come straight from the
 * local store, go through a cache-or-api choice, or pass through sync helpers that compare remote
 * and local lists by timeEntryId and apply deletions and insertions locally. Write operations call
 * the api first and touch the local store only after it succeeds, finishing with syncProject for
 * the affected project.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.buildSyncStream
import app.datetime.cacheOrApiFlowable
import app.datetime.syncStreams
import app.overview2.TimeDisplayMode
import app.projects4.TimeEntryQuerySource
import app.projects4.TimeEntryWriter
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import io.reactivex.internal.operators.completable.CompletableFromAction
import platform.SharedPreferencesService
import project.time.request.AddTimeEntryQuery
import project.time.request.DeleteTimeEntryQuery
import project.time.request.GetTimeEntryByIdQuery
import project.time.request.GetUserTimeSheetQuery
import project.time.request.UpdateTimeEntryQuery

class TimeEntryRepository(
    private val api : TimeEntryQuerySource,
    private val db : TimeEntryWriter,
    private val pref: SharedPreferencesService
) : TimeEntryRepository2 {

    override fun saveEntryType(entryType: TimeDisplayMode) : Completable {
        return Completable.fromAction {
            // Stores the enum name, which getEntryTypes later matches back to a constant.
            pref.putString("time-entry-type-key", entryType.name)
        }
    }

    override fun getEntryTypes() : Single<TimeDisplayMode> {
        return Single.create { emitter ->
            val timeEntryKey = pref.getString("time-entry-type-key", "HOURS")
            // A stored name matching no constant makes first throw; Single.create turns that into
            // an error for the subscriber.
            emitter.onSuccess(TimeDisplayMode.values().first { it.name == timeEntryKey })
        }
    }

    override fun getTimeEntries(query: GetTimeEntryByIdQuery) : Flowable<TimeEntry> {
        // Each remote emission is written locally as it passes through, so later cache reads see
        // it.
        val api: Flowable<TimeEntry> = this.api.getTimeEntry(query)
            .doOnNext { t : TimeEntry -> db.insertTimeEntries(t) }
        val db: Flowable<TimeEntry> = this.db.getTimeEntry(query)
        return cacheOrApiFlowable(db, api, query.isForceRefresh)
    }

    override fun deleteTimeEntriesForProject(projectId: String) : Completable {
        // firstOrError keeps only the first list and errors if the source completes without
        // emitting.
        val api: Single<List<TimeEntry>> = this.api.getTimeEntriesForProject(projectId).firstOrError()
        val db: Single<List<TimeEntry>> = this.db.getTimeEntriesForProject(projectId).firstOrError()

        // Entries are matched by id; the callbacks remove and store the local differences
        return syncStreams(api, db, { o1: TimeEntry, o2: TimeEntry -> o1.timeEntryId == o2.timeEntryId }, { this.db.deleteTimeEntries(*it.toTypedArray()) }, { this.db.insertTimeEntries(*it.toTypedArray()) })
    }

    override fun setTimeEntryInvoiced(projectId: String, timeEntryId: String, markAsInvoiced: Boolean) : Completable {
        val updateSingle = db.getTimeEntry(GetTimeEntryByIdQuery(false, projectId, timeEntryId))
            .firstOrError()

        // This is only assembled here; it runs when andThen subscribes to it after the api call
        // completes.
        val dbUpdate = updateSingle.flatMapCompletable { timeEntry : TimeEntry ->
            CompletableFromAction {
                db.saveTimeEntries(
                    if(markAsInvoiced) {
                        timeEntry.copy(status = "INVOICED")
                    } else {
                        timeEntry.copy(status = "ACTIVE")
                    })
                // Called after the save so the project sync sees the new status.
                this.db.syncProject(projectId = projectId)
            }
        }

        // If the remote call fails, andThen never runs dbUpdate and the local entry keeps its old
        // status.
        return api.markTimeEntryInvoiced(projectId, timeEntryId, markAsInvoiced).andThen(dbUpdate)
    }

    override fun updateTimeEntry(timeEntry: TimeEntry): Completable {
        val updateQuery = DeleteTimeEntryQuery(timeEntry)
        // Local cleanup happens only on completion, so a failed api call leaves the stored entry
        // in place.
        return api.updateTimeEntriesByQuery(updateQuery).doOnComplete {
            db.deleteTimeEntries(updateQuery.originalTimeEntry)
            db.syncProject(updateQuery.projectId)
        }
    }

    override fun getTimeEntry(query: UpdateTimeEntryQuery) : Single<TimeEntry> {
        return api.queryTimeEntries(query).doOnSuccess { timeEntry ->
            if(timeEntry.timeEntryId != query.originalTimeEntry.timeEntryId) {
                db.deleteTimeEntries(query.originalTimeEntry)
            }
            db.insertTimeEntries(timeEntry)
            db.syncProject(query.projectId)
        }
    }

    override fun getTimeEntryList(query: GetUserTimeSheetQuery) : Flowable<List<TimeEntry>> {
        val api: Flowable<List<TimeEntry>> = this.api.getFilteredTimeEntries(query)

        // Remote results are narrowed to query.userId before the comparison, so entries of other
        // users in the response are never inserted locally.
        return buildSyncStream(api
            .map { apiResult -> apiResult.filter { it.userId == query.userId } },
            { this.db.getFilteredTimeEntries(query) }, { o1: TimeEntry, o2: TimeEntry -> o1.timeEntryId == o2.timeEntryId },
                {this.db.deleteTimeEntries(*it.toTypedArray()) }, { this.db.insertTimeEntries(*it.toTypedArray()) })
    }

    override fun getTimeEntryByQuery(query: AddTimeEntryQuery) : Single<TimeEntry> {
        return api.observeTimeEntryList(query).doOnSuccess { timeEntry ->
            db.insertTimeEntries(timeEntry)
            db.syncProject(query.projectId)
        }
    }

    override fun getTaskTimeEntries(taskId: String) : Flowable<List<TimeEntry>> {
        // Local only; no remote request is made.
        return db.getTimeEntriesForTask(taskId)
    }

    override fun deleteTaskTimeEntries(taskId: String) : Completable {
        val api : Single<List<TimeEntry>> = this.api.getTimeEntriesForTask(taskId).firstOrError()
        val db : Single<List<TimeEntry>> = this.db.getTimeEntriesForTask(taskId).firstOrError()

        return syncStreams(api, db, { o1: TimeEntry, o2: TimeEntry -> o1.timeEntryId == o2.timeEntryId }, { this.db.deleteTimeEntries(*it.toTypedArray())}, { this.db.insertTimeEntries(*it.toTypedArray())})
    }

    override fun getProjectTimeEntries(projectId: String) : Flowable<List<TimeEntry>> {
        return db.getTimeEntriesForProject(projectId)
    }

    fun markTaskEntriesAsInvoiced(projectId: String, taskId: String, markAsInvoiced: Boolean) : Completable {
        // Works on the current local snapshot of the task's entries; e.g. when marking as
        // invoiced, an entry that is already invoiced is skipped and only active ones go on.
        return db.getTimeEntriesForTask(taskId).firstOrError().flatMapCompletable { timeEntries: List<TimeEntry> ->
            // Only entries whose status would actually change are sent
            val filtered = timeEntries.filter { if(markAsInvoiced) { it.isActive()  } else { it.isInvoicedWithoutInvoiceId() } }
            markEntriesAsInvoiced(projectId, filtered, markAsInvoiced)
        }
    }

    private fun markEntriesAsInvoiced(projectId: String, timeEntries: List<TimeEntry>, markAsInvoiced: Boolean): Completable {
        // Deferred until subscription; andThen starts it only after the api accepts the change.
        val task = CompletableFromAction {
            val updated : List<TimeEntry> = timeEntries.map { entry ->
                if(markAsInvoiced) {
                    entry.copy(status = "INVOICED")
                } else {
                    entry.copy(status = "ACTIVE")
                }
            }
            // Saves status-changed copies; the originals in timeEntries are left unchanged.
            this.db.saveTimeEntries(*updated.toTypedArray())
            this.db.syncProject(projectId)
        }

        // Only ids go to the api; an empty list still makes the call, with no ids.
        return api.markTimeEntriesInvoiced(projectId = projectId, timeEntries = timeEntries.map { it.timeEntryId }, markAsInvoiced = markAsInvoiced)
            .andThen(task)
    }

    companion object
}
