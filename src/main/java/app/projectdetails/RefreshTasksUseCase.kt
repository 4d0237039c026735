package app.projectdetails

import an.b_2
import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.projects.TaskDataSource

class RefreshTasksUseCase(
    private val schedulerProvider: DateRange,
    private val tasksRepository: TaskDataSource
) : Transformer<String, b_2>() {
    /**
     * The parameter is the project id whose tasks are refreshed.
     */
    override fun execute(parameters: String): b_2 {
        return tasksRepository
            .refreshTasks(projectId = parameters)
            .applyCompletableSchedulers(schedulerProvider)
    }
}
