/*
 * Refreshes a project and one of its tasks and deletes that task's stored time entries, all within
 * one Completable. Each of the three operations subscribes on the subscriber scheduler and has an
 * error callback that throws an EntityException tagged PROJECT, TASK or TIME_ENTRIES. The merged
 * result completes only after all three complete, and it signals completion on the observer
 * scheduler.
 */
package app.projectdetails

import app.datetime.SchedulerProvider
import app.datetime.Transformer
import app.projects.TaskDataSource
import app.projects.repo.ProjectRepository
import app.projects.repo.TimeEntryRepository2
import app.sync.EntityException
import io.reactivex.Completable

class RefreshTaskData(
        private val schedulerProvider: SchedulerProvider,
        private val timeRepository: TimeEntryRepository2,
        private val projectsRepository: ProjectRepository,
        private val tasksRepository: TaskDataSource
): Transformer<RefreshViewTaskParameters, Completable>() {

    override fun execute(parameters: RefreshViewTaskParameters): Completable {
        val projectCompletable = projectsRepository.refreshProject(parameters.projectId)
            .doOnError(RefreshProjectErrorMapper::throwProjectError)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        val tasksCompletable = tasksRepository.refreshTask(parameters.projectId, parameters.taskId)
            .doOnError(RefreshTaskErrorMapper::throwTaskError)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        // This step deletes the task's time entries instead of fetching them, and it runs
        // alongside the two refreshes, not after them.
        val timeEntriesCompletable = timeRepository.deleteTaskTimeEntries(parameters.taskId)
            .doOnError(RefreshTimeEntriesErrorMapper::throwTimeEntriesError)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        // mergeArray subscribes to all three at once, so the argument order does not set the run
        // order; the first error ends the merge and disposes the others.
        return Completable.mergeArray(projectCompletable, tasksCompletable, timeEntriesCompletable)
            .observeOn(schedulerProvider.observerScheduler)
    }

    object RefreshProjectErrorMapper {
        fun throwProjectError(error: Throwable) {
            throw EntityException(type = EntityException.EntityType.PROJECT, cause = error)
        }
    }

    object RefreshTaskErrorMapper {
        fun throwTaskError(error: Throwable) {
            throw EntityException(type = EntityException.EntityType.TASK, cause = error)
        }
    }

    object RefreshTimeEntriesErrorMapper {
        fun throwTimeEntriesError(error: Throwable) {
            throw EntityException(type = EntityException.EntityType.TIME_ENTRIES, cause = error)
        }
    }
}
