/*
 * Wraps the projects API for task operations and hands back its RxJava types. Create and edit both
 * map the caller's parameter object onto the same modify-task request, and both pass any rate
 * through roundToPlaces(4). Delete, observe and invoicing calls go straight through to the API.
 * The task list is unwrapped from its response envelope. No state is held beyond the API
 * reference.
 */
package projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.roundToPlaces
import com.obvedex.projects.infrastructure.data.model.project.ProjectsMarkAsInvoicedRequest
import com.obvedex.projects.infrastructure.data.model.tasks.ModifyTaskRequest
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.tasks.TaskResponse
import projects.api.ProjectsApi

class TaskRepository(private val projectsApi: ProjectsApi) {
    /**
     * Turns a response with null items into an empty list, so listTasks subscribers never receive
     * null.
     */
    private object TaskListMapper : Function1<TaskResponse, List<Task>> {
        override fun invoke(taskResponse: TaskResponse): List<Task> = taskResponse.items ?: emptyList()
    }

    data class CreateTaskParameters(
        val projectId: String,
        val name: String,
        val rateAmount: Double?,
        val estimateMinutes: Int?,
        val inventoryServiceId: String?,
        val chargeType: String
    )

    data class EditTaskParameters(
        val projectId: String,
        val taskId: String,
        val name: String,
        val rateCurrency: String,
        val rateAmount: Double?,
        val estimateMinutes: Int?,
        val inventoryServiceId: String?,
        val chargeType: String
    )

    fun createTask(params: CreateTaskParameters): Single<Task> {
        val request = ModifyTaskRequest(
            name = params.name,
            rateAmount = params.rateAmount?.roundToPlaces(4),
            estimateMinutes = params.estimateMinutes,
            inventoryServiceId = params.inventoryServiceId,
            chargeType = params.chargeType
        )
        return projectsApi.createTask(projectId = params.projectId, modifyTaskRequest = request)
    }

    fun deleteTask(projectId: String, taskId: String): Completable =
        projectsApi.deleteTask(projectId, taskId)

    fun editTask(params: EditTaskParameters): Completable {
        val request = ModifyTaskRequest(
            name = params.name,
            rateAmount = params.rateAmount?.roundToPlaces(4),
            estimateMinutes = params.estimateMinutes,
            inventoryServiceId = params.inventoryServiceId,
            chargeType = params.chargeType
        )
        // Project and task ids travel as call arguments, not in the request body, which lets
        // create and edit share one request type.
        return projectsApi.updateTask(projectId = params.projectId, taskId = params.taskId, modifyTaskRequest = request)
    }

    fun observeTask(projectId: String, taskId: String): Flowable<Task> =
        projectsApi.getTask(projectId, taskId)

    /**
     * Emits the response's items, or an empty list when it has none.
     */
    fun listTasks(projectId: String): Single<List<Task>> =
        projectsApi.getTasks(projectId)
            .map(TaskListMapper)

    fun markProjectAsInvoiced(
        projectId: String,
        request: ProjectsMarkAsInvoicedRequest
    ): Completable =
        projectsApi.markProjectAsInvoiced(projectId, request)

    companion object
}
