package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import projects.task.query.CreateTaskQuery
import projects.task.query.EditTaskQuery

/**
 * Tasks read from the database; writes go to the API first, then update the database and
 * recalculate the project.
 */
interface TaskDataSource {

    /**
     * Returns a solid stream with all the tasks that are related to the project with the projectId
     * @param projectId the id of project
     * @return an observable stream of tasks related to the project or errors
     */
    fun observeTasks(projectId: String): Flowable<List<Task>>

    /**
     * Returns an empty solid stream for a task with the given projectId and taskId
     * @param projectId the id of project
     * @param taskId the id of the task to be deleted
     */
    fun deleteTask(projectId: String, taskId: String): Completable

    /**
     * Returns a Completable that will insert all of the Tasks related to the projectId passed in
     * and retrieve task remote data from API
     * @param projectId the id of the project
     */
    fun refreshTasks(projectId: String): Completable

    /**
     * Returns a stream with the task, given the projectId and taskId
     * @param projectId the id of the project
     * @param taskId the id of the task
     */
    fun observeTask(projectId: String, taskId: String): Flowable<Task>

    /**
     * Marks one task as invoiced or clears the mark, both on the API and locally.
     */
    fun markTaskInvoiced(projectId: String, taskId: String, markAsInvoiced: Boolean): Completable

    /**
     * Returns a Completable that retrieves the task from the API and saves it into the database.
     * @param projectId the id of the project
     * @param taskId the id of the task
     */
    fun refreshTask(projectId: String, taskId: String): Completable

    /**
     * Returns a Completable - sends the edited values of the query to the API, then updates the
     * task in the database and recalculates the project.
     */
    fun editTask(query: EditTaskQuery): Completable

    /**
     * Sends the values of the query to the API to create a Task, then saves the Task into the
     * database and recalculates the project.
     */
    fun createTask(query: CreateTaskQuery): Single<Task>
}
