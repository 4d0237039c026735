/*
 * Reads return Flowables and take an isForceRefresh flag. The list reads also take a status filter
 * and a QueryScope. Adding and copying return the new Project in a Single, and every other change
 * is a Completable.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.filter.ProjectStatus
import app.filter.QueryScope
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.EditProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary

/**
 * Projects for the screens: reads, adds, edits, copies, changes state and deletes, on the screens' schedulers.
 */
interface ProjectRepository {

    fun getProject(projectId: String): Flowable<Project>

    fun copyProject(copyProjectRequest: CopyProjectRequest): Single<Project>

    fun addProject(addProjectRequest: AddProjectRequest): Single<Project>

    /**
     * A state change passes the old status, which may be null, together with the new one. Both are
     * Project.ProjectStatus, not the app.filter.ProjectStatus that the list reads use as their
     * filter.
     */
    fun updateProjectState(projectId: String, oldState: Project.ProjectStatus?, newState: Project.ProjectStatus): Completable

    fun setProjectUsers(projectId: String, userIds: List<String>): Completable

    fun deleteProject(projectId: String): Completable

    /**
     * editProject takes the updated Project together with the request.
     */
    fun editProject(updatedProject: Project, editProjectRequest: EditProjectRequest): Completable

    fun getProjects(isForceRefresh: Boolean, projectFilter: ProjectStatus, filterAssigned: QueryScope): Flowable<List<Project>>

    fun getProjectsWithSummary2(isForceRefresh: Boolean, projectFilter: ProjectStatus, filterAssigned: QueryScope): Flowable<ProjectsWithSummary>
}
