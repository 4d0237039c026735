/*
 * Loads one task and that task's time entries, optionally restricted to a date range, and emits
 * them together as a TaskTimeEntries. execute takes the first emission of each repository stream,
 * filters and sorts the entries, then zips the two Singles and applies the schedulers from
 * schedulerProvider.
 */
package app.projectdetails

import app.dates.isInRange
import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applySingleSchedulers
import app.helpers.TimeEntryHelper
import app.projects.TaskDataSource
import app.projects.repo.TimeEntryRepository2
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import io.reactivex.Single
import org.threeten.bp.LocalDate

class GetTimeEntriesForTaskUseCase(
        private val taskRepository: TaskDataSource,
        private val timeRepository: TimeEntryRepository2,
        private val schedulerProvider: DateRange
) : Transformer<GetTimeEntriesForTaskUseCaseParameters, Single<TaskTimeEntries>>() {

    override fun execute(parameters: GetTimeEntriesForTaskUseCaseParameters): Single<TaskTimeEntries> {
        val taskObservable = taskRepository.observeTask(parameters.projectId, parameters.taskId).firstOrError()
        // Entries are looked up by task id alone; the project id is used only to load the task
        // itself.
        val timeEntriesObservable = timeRepository.getTaskTimeEntries(parameters.taskId).firstOrError()
            .map { entries -> filterTimeEntries(entries, parameters.range) }

        // zip emits once both Singles succeed; either source failing, or completing without a
        // value, fails the result.
        return Single.zip(taskObservable, timeEntriesObservable, ::combineTaskWithEntries)
            .applySingleSchedulers(schedulerProvider)
    }

    // Entries without a date are kept; the result is always sorted.
    private fun filterTimeEntries(
            timeEntries: List<TimeEntry>,
            range: ClosedRange<LocalDate>?
    ): List<TimeEntry> {
        // A null range skips filtering, so every entry is kept before sorting.
        return if (range != null) {
            timeEntries.filter { (it.date ?: return@filter true).isInRange(range.start, range.endInclusive) }
        } else {
            timeEntries
        }.let { TimeEntryHelper.sortedEntries(it) }
    }

    private fun combineTaskWithEntries(task: Task, timeEntries: List<TimeEntry>): TaskTimeEntries {
        return TaskTimeEntries(
                task = task,
                timeEntries = timeEntries
        )
    }
}
