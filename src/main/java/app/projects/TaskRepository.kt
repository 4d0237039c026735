package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.syncStreams
import com.obvedex.projects.infrastructure.data.model.project.ProjectsMarkAsInvoicedRequest
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import projects.TaskRepository as ProjectsTaskDataSource
import projects.TaskRepository.CreateTaskParameters
import projects.TaskRepository.EditTaskParameters
import projects.task.query.CreateTaskQuery
import projects.task.query.EditTaskQuery
import task.charge.applyQuery

/**
 * The API is the source of truth; the database copy is written only after API calls succeed.
 */
class TaskRepository constructor(private val api: ProjectsTaskDataSource, private val db: app.projects4.TaskRepository) : TaskDataSource {

    /**
     * Returns a solid stream with all the tasks that are related to the project with the projectId
     * @param projectId the id of project
     * @return an observable stream of tasks related to the project or errors
     */
    override fun observeTasks(projectId: String): Flowable<List<Task>> {
        return db.observeTasks(projectId)
    }

    /**
     * Returns an empty solid stream for a task with the given projectId and taskId
     * @param projectId the id of project
     * @param taskId the id of the task to be deleted
     */
    override fun deleteTask(projectId: String, taskId: String): Completable {
        // The local delete and project recalculation run only after the API delete succeeds, so a
        // failed request leaves local data as it was.
        return api.deleteTask(projectId, taskId).doOnComplete {
            db.deleteTask(projectId, taskId)
            db.syncProject(projectId)
        }
    }

    /**
     * Returns a Completable that will insert all of the Tasks related to the projectId passed in
     * and retrieve task remote data from API
     * @param projectId the id of the project
     */
    override fun refreshTasks(projectId: String): Completable {
        val apiSingle = api.listTasks(projectId)
        // firstOrError takes the current snapshot so the sync can finish.
        val dbSingle = db.observeTasks(projectId).firstOrError()
        // Syncs the tasks from the API with the ones in the database, matched by task id
        return syncStreams(apiSingle, dbSingle, TaskIdEquality(), { tasks -> db.removeTasks(tasks) }, { tasks -> db.saveTasks(*tasks.toTypedArray()) })
    }

    /**
     * Returns a stream with the task, given the projectId and taskId
     * @param projectId the id of the project
     * @param taskId the id of the task
     */
    override fun observeTask(projectId: String, taskId: String): Flowable<Task> {
        return db.observeTask(projectId, taskId)
    }

    override fun markTaskInvoiced(projectId: String, taskId: String, markAsInvoiced: Boolean): Completable {
        val request = ProjectsMarkAsInvoicedRequest(listOf(taskId), markAsInvoiced = markAsInvoiced)
        // Reads the stored task once and changes only its status; other fields stay as they were
        // stored.
        val dbSingle = db.observeTask(projectId, taskId).firstOrError()
        val updateInvoicedStatus = fun(task: Task): Completable {
            return Completable.fromAction {
                // true sets status INVOICED; false sets status ACTIVE, whatever the status was
                // before.
                db.updateTask(if (markAsInvoiced) (task.copy(status = "INVOICED")) else (task.copy(status = "ACTIVE")))
            }
        }
        val updateTaskInvoiced = dbSingle.flatMapCompletable(updateInvoicedStatus).doOnComplete { db.syncProject(projectId) }
        // The API call runs first; the local status change and recalculation run only if it
        // succeeds.
        return api.markProjectAsInvoiced(projectId, request).andThen(updateTaskInvoiced)
    }

    /**
     * Returns a Completable that retrieves the task from the API and saves it into the database.
     * @param projectId the id of the project
     * @param taskId the id of the task
     */
    override fun refreshTask(projectId: String, taskId: String): Completable {
        return api.observeTask(projectId, taskId).flatMapCompletable { task -> Completable.fromAction { db.saveTask(task) } }
    }

    /**
     * Returns a Completable - sends the edited values of the query to the API, then updates the
     * task in the database and recalculates the project.
     */
    override fun editTask(query: EditTaskQuery): Completable {
        // The stored task is read after the API edit; applyQuery then merges the query into that
        // local copy.
        val dbSingle = db.observeTask(query.projectId, query.taskId).firstOrError()
        var editParameters = EditTaskParameters(query.projectId, query.taskId, query.taskName, query.rateCurrency, query.rateValue, query.estimateMinutes,
                query.inventoryService?.serviceId, query.chargeType)
        val apiSingle = api.editTask(editParameters).andThen(dbSingle)
        return apiSingle.flatMapCompletable { task -> Completable.fromAction { db.updateTask(applyQuery(task, query)) } }.doOnComplete { db.syncProject(query.projectId) }
    }

    /**
     * Sends the values of the query to the API to create a Task, then saves the Task into the
     * database and recalculates the project.
     */
    override fun createTask(query: CreateTaskQuery): Single<Task> {
        val createParameters = CreateTaskParameters(query.projectId, query.taskName, query.rateValue, query.estimateMinutes,
                query.inventoryService?.serviceId, query.chargeType)
        val apiSingle: Single<Task> = api.createTask(createParameters)
        // The created task is saved locally and the project recalculated before the task is
        // emitted.
        return apiSingle.doOnSuccess { task ->
            db.saveTask(task)
            db.syncProject(query.projectId)
        }
    }

    /**
     * Tasks are matched by taskId alone during the sync.
     */
    private class TaskIdEquality : (Task, Task) -> Boolean {

        override fun invoke(o1: Task, o2: Task) = o1.taskId == o2.taskId
    }
}
