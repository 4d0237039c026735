/*
 * Asks the task data source to refresh one project's tasks, taking the bare project id as input
 * and returning a Completable with the provider's schedulers applied.
 */
package app.projectdetails

import io.reactivex.Completable
import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.projects.TaskDataSource

class RefreshTasksUseCase(
    private val schedulerProvider: DateRange,
    private val tasksRepository: TaskDataSource
) : Transformer<String, Completable>() {
    override fun execute(parameters: String): Completable {
        return tasksRepository
            .refreshTasks(projectId = parameters)
            .applyCompletableSchedulers(schedulerProvider)
    }
}
