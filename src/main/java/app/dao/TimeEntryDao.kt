/*
 * Declares time entry storage. Its four lookups are protected, so code outside subclasses reaches
 * them only through the observe wrappers. Those wrappers apply distinctUntilChanged, so
 * subscribers skip any list equal to the one emitted just before. Writes are varargs insert,
 * update and delete, bulk clearing of everything or of given project ids, and single-field updates
 * keyed by entry id.
 */
package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalDate

abstract class TimeEntryDao {

    abstract fun deleteAll()

    abstract fun insert(vararg timeEntries: TimeEntry)

    protected abstract fun getByProjectId(projectId: String): Flowable<List<TimeEntry>>

    protected abstract fun getByTaskId(taskId: String): Flowable<List<TimeEntry>>

    protected abstract fun getByWeek(firstDayOfWeek: LocalDate, userId: String): Flowable<List<TimeEntry>>

    protected abstract fun getByProjectAndId(projectId: String, timeEntryId: String): Flowable<List<TimeEntry>>

    fun observeByProjectId(projectId: String) = getByProjectId(projectId).distinctUntilChanged()

    fun observeByTaskId(taskId: String) = getByTaskId(taskId).distinctUntilChanged()

    /**
     * Both the week's first day and the user id select the entries.
     */
    fun observeByWeek(firstDayOfWeek: LocalDate, userId: String) =
        getByWeek(firstDayOfWeek, userId).distinctUntilChanged()

    fun observeByProjectAndId(projectId: String, timeEntryId: String) =
        getByProjectAndId(projectId, timeEntryId).distinctUntilChanged()

    abstract fun update(vararg timeEntries: TimeEntry)

    abstract fun deleteByProjectIds(vararg projectIds: String)

    abstract fun delete(vararg timeEntries: TimeEntry)

    /**
     * Start and end times are passed as strings here, while the week lookup takes a LocalDate.
     */
    abstract fun updateDetails(timeEntryId: String, description: String, startTime: String, endTime: String)

    abstract fun updateStartTime(timeEntryId: String, startTime: String)

    abstract fun updateEndTime(timeEntryId: String, endTime: String)

    abstract fun updateNote(timeEntryId: String, note: String)
}
