/*
 * Streams a project's tasks that have time entries, each paired with those entries, optionally
 * limited to a date range. Time entries are first narrowed by TimeEntryFilter and then combined
 * with the task stream. groupTasksWithEntries groups the entries by taskId and keeps only tasks
 * with at least one entry. The result is recomputed whenever either stream emits.
 */
package app.projectdetails

import app.dates.isInRange
import app.datetime.SchedulerProvider
import app.datetime.Transformer
import app.datetime.applyFlowableSchedulers
import app.projects.TaskDataSource
import app.projects.repo.TimeEntryRepository2
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import io.reactivex.Flowable

class GetTasksWithTimeEntries(
    private val timeRepository: TimeEntryRepository2,
    private val taskRepository: TaskDataSource,
    private val schedulerProvider: SchedulerProvider
) : Transformer<GetTimeEntriesForProjectParameters, Flowable<List<TaskTimeEntries>>>() {

    override fun execute(parameters: GetTimeEntriesForProjectParameters): Flowable<List<TaskTimeEntries>> {
        val timeEntries: Flowable<List<@JvmSuppressWildcards TimeEntry>> =
            timeRepository.getProjectTimeEntries(parameters.projectId)
                .map(TimeEntryFilter(parameters))
        val tasks: Flowable<List<@JvmSuppressWildcards Task>> =
            taskRepository.observeTasks(parameters.projectId)
        // Nothing is emitted until both the entry stream and the task stream have each emitted
        // once.
        val tasksWithTime = Flowable.combineLatest(timeEntries, tasks, ::groupTasksWithEntries)
        return tasksWithTime.applyFlowableSchedulers(schedulerProvider)
    }

    private fun groupTasksWithEntries(timeEntries: List<@JvmSuppressWildcards TimeEntry>,
                                      tasks: List<@JvmSuppressWildcards Task>
    ): List<@JvmSuppressWildcards TaskTimeEntries> {
        // groupBy keeps input order within each group, for example entries e1(a), e2(b), e3(a)
        // give {a: [e1, e3], b: [e2]}; it never creates an empty group.
        val timeEntriesByTaskId: Map<String, List<@JvmSuppressWildcards TimeEntry>> =
            timeEntries.groupBy { it.taskId }

        // Output follows the task order; tasks without entries are dropped, and entries whose
        // taskId matches no task are left out.
        return tasks.asSequence()
            .filter(HasTimeEntries(timeEntriesByTaskId))
            .map(TaskWithTimeEntriesMapper(timeEntriesByTaskId))
            .toList()
    }

    private class HasTimeEntries(private val timeEntriesByTaskId: Map<String, List<@JvmSuppressWildcards TimeEntry>>)
        : Function1<Task, Boolean> {

        override fun invoke(task: Task): Boolean {
            // Because groupBy makes no empty lists, a non-null lookup means the task has at least
            // one entry.
            return timeEntriesByTaskId[task.taskId] != null
        }
    }

    private class TaskWithTimeEntriesMapper(private val timeEntriesByTaskId: Map<String, List<@JvmSuppressWildcards TimeEntry>>)
        : Function1<Task, TaskTimeEntries> {

        override fun invoke(task: Task): TaskTimeEntries {
            // The !! cannot fail here because HasTimeEntries has already filtered this sequence
            // against the same map.
            val timeEntries: List<TimeEntry> = timeEntriesByTaskId[task.taskId]!!
            return TaskTimeEntries(task, timeEntries)
        }
    }

    private class TimeEntryFilter(private val parameters: GetTimeEntriesForProjectParameters) : Function1<List<TimeEntry>, List<TimeEntry>> {

        override fun invoke(timeEntries: List<TimeEntry>): List<@JvmSuppressWildcards TimeEntry> {
            // With no range, the list passes through unchanged; otherwise an entry is kept when
            // isInRange accepts its date against start and endInclusive.
            return parameters.range?.let { dateRange ->
                timeEntries.filter { entry ->
                    val date = entry.date
                    // Entries without a date are always kept
                    date == null || date.isInRange(dateRange.start, dateRange.endInclusive)
                }
            } ?: timeEntries

        }
    }
}
