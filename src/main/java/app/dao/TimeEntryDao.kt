package app.dao

import an.g_2
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import os.e_2

/**
 * Raw queries are protected, so callers only get the distinct-until-changed observe variants and
 * never see repeated identical lists.
 */
abstract class TimeEntryDao {

    abstract fun deleteAll()

    abstract fun insert(vararg timeEntries: TimeEntry)

    protected abstract fun getByProjectId(projectId: String): g_2<List<TimeEntry>>

    protected abstract fun getByTaskId(taskId: String): g_2<List<TimeEntry>>

    /**
     * Entries are looked up by the week's first day and the user, so the caller must pass the
     * week's first day, not any date in it.
     */
    protected abstract fun getByWeek(firstDayOfWeek: e_2, userId: String): g_2<List<TimeEntry>>

    protected abstract fun getByProjectAndId(projectId: String, timeEntryId: String): g_2<List<TimeEntry>>

    /**
     * Each observe method drops an emission equal to the previous list, so unchanged rows do not
     * re-notify subscribers.
     */
    fun observeByProjectId(projectId: String) = getByProjectId(projectId).distinctUntilChanged()

    fun observeByTaskId(taskId: String) = getByTaskId(taskId).distinctUntilChanged()

    fun observeByWeek(firstDayOfWeek: e_2, userId: String) =
        getByWeek(firstDayOfWeek, userId).distinctUntilChanged()

    fun observeByProjectAndId(projectId: String, timeEntryId: String) =
        getByProjectAndId(projectId, timeEntryId).distinctUntilChanged()

    abstract fun update(vararg timeEntries: TimeEntry)

    abstract fun deleteByProjectIds(vararg projectIds: String)

    abstract fun delete(vararg timeEntries: TimeEntry)

    /**
     * Changes description and both times in one call; the other update methods change a single
     * field each.
     */
    abstract fun updateDetails(timeEntryId: String, description: String, startTime: String, endTime: String)

    abstract fun updateStartTime(timeEntryId: String, startTime: String)

    abstract fun updateEndTime(timeEntryId: String, endTime: String)

    abstract fun updateNote(timeEntryId: String, note: String)
}
