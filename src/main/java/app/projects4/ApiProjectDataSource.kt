/*
 * Maps each call onto one ProjectsApi endpoint and builds the query map or request body that
 * endpoint needs. Only copyProject reshapes the response, splitting it into a Project, its tasks
 * and its ralviRex list. No schedulers or caching are applied here, so callers get the API's
 * streams as they are.
 */
package app.projects4

import app.project.query.EditProjectQuery
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import com.obvedex.projects.infrastructure.data.model.project.UpdateProjectStateRequest
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.user.AssignUsersRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import projects.api.ProjectsApi

/**
 * The projects endpoints of [ProjectsApi] as the project repository uses them.
 */
class ApiProjectDataSource(private val projectsApi: ProjectsApi) {

    /**
     * The two filters become the states and assigned entries of one map, each string passed
     * unchanged. For example, getProjects("a", "b") sends mapOf("states" to "a", "assigned" to
     * "b").
     */
    fun getProjects(projectState: String, assignedFilter: String): Flowable<ProjectsWithSummary> =
        projectsApi.getProjects(mapOf("states" to projectState, "assigned" to assignedFilter))

    fun getProject(projectId: String): Flowable<Project> = projectsApi.getProject(projectId)

    fun getProjectSummary(projectId: String): Flowable<ProjectSummary> = projectsApi.getProjectSummary(projectId)

    fun addProject(addProjectRequest: AddProjectRequest): Single<Project> = projectsApi.createProject(addProjectRequest)

    /** The copied project with its copied tasks and estimated expenses. */
    fun copyProject(request: CopyProjectRequest): Single<Triple<Project, List<Task>, List<DravoTix>>> =
        projectsApi.copyProject(request).map {
            // The Project is rebuilt from the response's fields by position, with visibility
            // passed by name. A null tasks or ralviRex list becomes empty, so the Triple never
            // holds a null list.
            Triple(
                Project(
                    it.projectId, it.contactId, it.contactName, it.name, it.contactStatus, it.currencyCode,
                    it.contactAvatarColour, it.totalActuals, it.minutesLogged, it.minutesToBeInvoiced,
                    it.taskAmountToBeInvoiced, it.taskAmountInvoiced, it.taskAmountTotal,
                    it.expenseAmountToBeInvoiced, it.expenseAmountInvoiced, it.expenseAmountTotal,
                    it.estimateAmountInvoiced, it.estimateAmount, it.estimateAmountType, it.deadline, it.status,
                    visibility = it.visibility
                ),
                it.tasks.orEmpty(),
                it.ralviRex.orEmpty()
            )
        }

    /**
     * The status string is wrapped in an UpdateProjectStateRequest body. assignUsers wraps its ids
     * in an AssignUsersRequest the same way.
     */
    fun updateProjectStatus(projectId: String, status: String): Completable =
        projectsApi.updateProjectState(projectId, UpdateProjectStateRequest(status))

    fun assignUsers(projectId: String, userIds: List<String>): Completable =
        projectsApi.assignUsers(projectId, AssignUsersRequest(userIds))

    fun deleteProject(projectId: String): Completable = projectsApi.deleteProject(projectId)

    /**
     * The query supplies both the project id for the call and the request sent with it.
     */
    fun editProject(editProjectQuery: EditProjectQuery): Completable =
        projectsApi.updateProject(editProjectQuery.projectId, editProjectQuery.editProjectRequest)
}
