/*
 * Deletes one task from a project: execute passes the project id and task id from DeleteTaskParams
 * to the task data source and applies schedulerProvider's schedulers to the returned Completable.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.projects.TaskDataSource
import io.reactivex.Completable

class DeleteTaskUseCase(
    private val schedulerProvider: DateRange,
    private val tasksRepository: TaskDataSource
) : Transformer<DeleteTaskParams, Completable>() {

    override fun execute(parameters: DeleteTaskParams) =
        tasksRepository.deleteTask(
            parameters.projectId,
            parameters.taskId
        ).applyCompletableSchedulers(schedulerProvider)
}
