package projects

import an.b_2
import an.g_2
import an.w_2
import app.datetime.roundToPlaces
import com.obvedex.projects.infrastructure.data.model.project.ProjectsMarkAsInvoicedRequest
import com.obvedex.projects.infrastructure.data.model.tasks.ModifyTaskRequest
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.tasks.TaskResponse
import projects.api.ProjectsApi

class TaskRepository(private val projectsApi: ProjectsApi) {
    private object TaskListMapper : Function1<TaskResponse, List<Task>> {
        /**
         * A response with null items maps to an empty list rather than failing.
         */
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

    fun createTask(params: CreateTaskParameters): w_2<Task> {
        val request = ModifyTaskRequest(
            name = params.name,
            rateAmount = params.rateAmount?.roundToPlaces(4),
            estimateMinutes = params.estimateMinutes,
            inventoryServiceId = params.inventoryServiceId,
            chargeType = params.chargeType
        )
        return projectsApi.createTask(projectId = params.projectId, task = request)
    }

    /**
     * Despite its name, this calls projectsApi.deleteTask with the given ids.
     */
    fun getTask(projectId: String, taskId: String): b_2 =
        projectsApi.deleteTask(projectId, taskId)

    fun editTask(params: EditTaskParameters): b_2 {
        val request = ModifyTaskRequest(
            name = params.name,
            rateAmount = params.rateAmount?.roundToPlaces(4),
            estimateMinutes = params.estimateMinutes,
            inventoryServiceId = params.inventoryServiceId,
            chargeType = params.chargeType
        )
        return projectsApi.updateTask(projectId = params.projectId, taskId = params.taskId, task = request)
    }

    fun observeTask(projectId: String, taskId: String): g_2<Task> =
        projectsApi.getTask(projectId, taskId)

    /**
     * Each TaskResponse is flattened to its items through TaskListMapper.
     */
    fun listTasks(projectId: String): w_2<List<Task>> =
        projectsApi.getTasks(projectId)
            .map(TaskListMapper)

    fun markProjectAsInvoiced(
        projectId: String,
        request: ProjectsMarkAsInvoicedRequest
    ): b_2 =
        projectsApi.markProjectAsInvoiced(projectId, request)

    companion object
}
