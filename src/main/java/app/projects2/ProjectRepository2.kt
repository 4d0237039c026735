/*
 * Wraps the project repository and applies the schedulers from schedulerProvider to every returned
 * stream. Copy, add, state update, edit and the project list go through the request processor,
 * each under a string key made of a prefix plus request details. Get, user assignment and delete
 * call the repository directly. Delete reads the project summary first and archives only deletable
 * projects.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.applyCompletableSchedulers
import app.datetime.applyFlowableSchedulers
import app.datetime.applySingleSchedulers
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.project.query.EditProjectQuery
import app.projects.RequestProcessor
import com.obvedex.projects.data.services.DeleteProjectException
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.EditProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import java.util.Locale


class ProjectRepository2(private val schedulerProvider: DateRange, private val projectsRepository: app.projects.repo.ProjectRepository, private val replayProcessorRepository: RequestProcessor) : ProjectRepository {
    /**
     * Key prefixes. Each one is joined with request details so that different requests get
     * different keys.
     */
    companion object {
        private const val KEY_PROJECTS = "projects-with-summary-key"
        private const val KEY_ADD_PROJECT = "add-project-key"
        private const val KEY_EDIT_PROJECT = "edit-project-key"
        private const val KEY_COPY_PROJECT = "copy-project-key"
        private const val KEY_UPDATE_STATE = "update-project-state-key"
    }

    override fun getProject(projectId: String): Flowable<Project> {
        return projectsRepository.getProject(projectId).applyFlowableSchedulers(schedulerProvider)
    }

    override fun copyProject(copyProjectRequest: CopyProjectRequest): Single<Project> {
        // The key is the prefix plus sourceProjectId with no separator: source p1 gives
        // copy-project-keyp1. Two copies of the same source therefore share a key.
        return replayProcessorRepository.processSingle("$KEY_COPY_PROJECT${copyProjectRequest.sourceProjectId}", projectsRepository.copyProject(copyProjectRequest), false)
                .applySingleSchedulers(schedulerProvider)
    }

    override fun addProject(addProjectRequest: AddProjectRequest): Single<Project> {
        // Keyed only by project name, so two add requests with the same name share a key even if
        // their other fields differ.
        return replayProcessorRepository.processSingle("$KEY_ADD_PROJECT${addProjectRequest.name}", projectsRepository.addProject2(addProjectRequest), false)
                .applySingleSchedulers(schedulerProvider)
    }

    override fun updateProjectState(projectId: String, oldState: Project.ProjectStatus?, newState: Project.ProjectStatus): Completable {
        // Locale.ENGLISH keeps the formatted key independent of the device locale. oldState is
        // left out of the key. For example, projectId p1 and a newState printing as X give
        // update-project-state-key-p1-X.
        val key = String.format(Locale.ENGLISH, "%s-%s-%s", KEY_UPDATE_STATE, projectId, newState)
        return replayProcessorRepository.processCompletable(key, projectsRepository.updateProjectStatus(projectId, oldState, newState), false)
                .applyCompletableSchedulers(schedulerProvider)
    }

    override fun setProjectUsers(projectId: String, userIds: List<String>): Completable {
        return projectsRepository.assignProjectUsers(projectId, userIds)
                .applyCompletableSchedulers(schedulerProvider)
    }

    override fun deleteProject(projectId: String): Completable {
        // Nothing is archived until getProjectSummary emits a summary. An error from that call
        // fails the Completable without archiving.
        return projectsRepository.getProjectSummary(projectId)
                .flatMapCompletable {
                    if (!it.isDeletable) {
                        // Fails the Completable with DeleteProjectException and archives nothing when the
                        // project is not deletable.
                        throw DeleteProjectException()
                    }
                    projectsRepository.archiveProject(projectId)
                }
                .applyCompletableSchedulers(schedulerProvider)
    }

    override fun editProject(updatedProject: Project, editProjectRequest: EditProjectRequest): Completable {
        // The query carries the project id, the edit request and the full updated project.
        val projectQuery = EditProjectQuery(updatedProject.projectId, editProjectRequest, updatedProject)

        // Keyed by project and edit content, so only a repeated identical edit joins the one in flight.
        return replayProcessorRepository.processCompletable("$KEY_EDIT_PROJECT-${updatedProject.projectId}-$editProjectRequest", projectsRepository.editProject(projectQuery), false)
                .applyCompletableSchedulers(schedulerProvider)
    }

    /**
     * Keeps only the item list from each emission and drops the summary part.
     */
    override fun getProjects(isForceRefresh: Boolean, projectFilter: ProjectStatus, filterAssigned: QueryScope): Flowable<List<Project>> {
        return getProjectsWithSummary2(isForceRefresh, projectFilter, filterAssigned)
                .map { it.items }
    }

    /**
     * The key joins the prefix, the status query string, a dash and the scope query string. For
     * example, query strings a and b give projects-with-summary-keya-b.
     */
    override fun getProjectsWithSummary2(isForceRefresh: Boolean, projectFilter: ProjectStatus, filterAssigned: QueryScope): Flowable<ProjectsWithSummary> {
        // On a forced refresh, the cached processors are cleared once, on the first emission
        var refresh = isForceRefresh
        // The key includes both the status filter and the assigned scope, so each scope under one
        // status has its own cached stream.
        return replayProcessorRepository.processFlowable(
                        "$KEY_PROJECTS${projectFilter.queryString}-${filterAssigned.queryString}",
                        projectsRepository.getProjects(isForceRefresh, projectFilter.queryString, filterAssigned.queryString),isForceRefresh)
                .doOnNext {
                    // refresh is local to this call and is shared by every subscriber of the
                    // returned Flowable. So clear runs at most once per call, not once per
                    // subscription.
                    if (refresh) {
                        refresh = false
                        // clear runs inside doOnNext, after the processor has emitted. The item
                        // that triggered it is still delivered downstream.
                        replayProcessorRepository.clear()
                    }
                }
                .applyFlowableSchedulers(schedulerProvider)
    }
}
