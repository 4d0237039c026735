/*
 * Contract for project data: streams for project lists, single projects and summaries, Singles
 * that create or copy a project and return it, and Completables for edits, refresh, archiving,
 * user assignment and status changes.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.project.query.EditProjectQuery
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary

interface ProjectRepository {
    /**
     * Each emission carries the project list and its summary together in one ProjectsWithSummary
     * value.
     */
    fun getProjects(isForceRefresh: Boolean, projectState: String, assignedFilter: String): Flowable<@JvmSuppressWildcards ProjectsWithSummary>

    fun getProject(projectId: String): Flowable<@JvmSuppressWildcards Project>

    fun getProjectSummary(projectId: String): Flowable<@JvmSuppressWildcards ProjectSummary>

    fun addProject2(addProjectRequest: AddProjectRequest): Single<@JvmSuppressWildcards Project>

    fun copyProject(request: CopyProjectRequest): Single<@JvmSuppressWildcards Project>

    fun editProject(editProjectQuery: EditProjectQuery): Completable

    fun refreshProject(projectId: String): Completable

    fun archiveProject(projectId: String): Completable

    fun assignProjectUsers(projectId: String, userIds: List<String>): Completable

    /**
     * Takes the previous status, which may be null, as well as the new one, which may not be.
     */
    fun updateProjectStatus(projectId: String, oldStatus: Project.ProjectStatus?, newStatus: Project.ProjectStatus): Completable
}
