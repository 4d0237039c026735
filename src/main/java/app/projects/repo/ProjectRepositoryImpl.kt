/*
 * Coordinates project data between a remote API data source and local database data sources.
 * Writes go to the API first and, once that completes, are mirrored into the local store through
 * Completable chains, so nothing is written locally if the API call fails. Reads come from the
 * local store, the API, or both. Adding or copying a project also raises the cached summary's
 * projectsInProgress count, and listing projects reconciles the API list against the cache before
 * emitting cached data.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import com.obvedex.projects.infrastructure.data.model.project.Summary
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import app.datetime.updateSummary
import app.projects4.ApiProjectDataSource
import app.projects4.ExpenseRepository2
import app.projects4.TaskRepository
import app.project.query.EditProjectQuery

/**
 * Implements ProjectRepository over one API source and three local stores: projects with their
 * summary, tasks, and ralviRex expense entries.
 */
class ProjectRepositoryImpl(
    private val apiDataSource: ApiProjectDataSource,
    private val dbDataSource: app.projects4.ProjectRepository,
    private val tasksDbDataSource: TaskRepository,
    private val expensesDbDataSource: ExpenseRepository2
) : ProjectRepository {

    /**
     * Reads only from the local store, so the result reflects whatever the last refresh, add, copy
     * or list call cached.
     */
    override fun getProject(projectId: String): Flowable<Project> {
        return dbDataSource.getProject(projectId)
    }

    override fun copyProject(request: CopyProjectRequest): Single<Project> {
        // The summary increment is built first but wrapped by let, so it runs last. The order is:
        // insert the project, save its tasks and ralviRex entries, then read the first cached
        // summary and store it with projectsInProgress plus one (for example 3 becomes 4). The
        // Single then emits the copied project. If the summary source completes empty,
        // firstOrError fails the whole chain after the inserts.
        return this.apiDataSource
            .copyProject(request)
            .flatMap { (project, tasks, ralviRex) ->
                this.dbDataSource.getProjectSummary()
                    .firstOrError()
                    .flatMapCompletable { sum ->
                        this.dbDataSource
                            .insertSummary(sum.copy(projectsInProgress = sum.projectsInProgress + 1))
                    }
                    .let { sum ->
                        this.dbDataSource.insertProject(project)
                            .andThen(
                            Completable
                                .fromAction {
                                    // store the copied project's tasks and expenses locally as well
                                    this.tasksDbDataSource.saveTasks(*tasks.toTypedArray())
                                    // fromAction defers both saves until insertProject completes,
                                    // and any exception they throw becomes an error of the chain.
                                    this.expensesDbDataSource.insertRalviRex(*ralviRex.toTypedArray())
                                })
                            .andThen(sum)
                    }
                    .toSingleDefault(project)
            }
    }

    override fun addProject2(addProjectRequest: AddProjectRequest): Single<Project> {
        // Follows the same order as copyProject but without tasks or expenses: the project is
        // inserted, then the summary count goes up by one, then the added project is emitted.
        return this.apiDataSource
            .addProject(addProjectRequest)
            .flatMap { project ->
                this.dbDataSource.getProjectSummary()
                    .firstOrError()
                    .flatMapCompletable { sum ->
                        this.dbDataSource
                            .insertSummary(sum.copy(projectsInProgress = sum.projectsInProgress + 1))
                    }
                    .let { sum -> this.dbDataSource.insertProject(project).andThen(sum) }
                    .toSingleDefault(project)
            }
    }

    override fun updateProjectStatus(
        projectId: String,
        oldStatus: Project.ProjectStatus?,
        newStatus: Project.ProjectStatus
    ): Completable {
        // The API status change, the local state update and the summary update run in sequence.
        // updateSummary receives both statuses, and oldStatus may be null.
        return this.apiDataSource
            .updateProjectStatus(projectId, newStatus.apiRef)
            .andThen(dbDataSource.updateProjectState(projectId, newStatus.apiRef))
            .andThen(updateSummary(dbDataSource, oldStatus, newStatus))
    }

    override fun getProjectSummary(projectId: String): Flowable<ProjectSummary> {
        // The per-project summary is always fetched from the API and is not cached here.
        return this.apiDataSource.getProjectSummary(projectId)
    }

    override fun assignProjectUsers(projectId: String, userIds: List<String>): Completable {
        // Only the API is changed; no local record is touched.
        return this.apiDataSource.assignUsers(projectId, userIds)
    }

    override fun archiveProject(projectId: String): Completable {
        // Archiving deletes the project locally once the API delete succeeds.
        return this.apiDataSource
            .deleteProject(projectId)
            .andThen(this.dbDataSource.deleteProjects(projectId))
    }

    override fun refreshProject(projectId: String): Completable {
        // Replaces the cached copy with the API's current project. An API error leaves the cache
        // unchanged.
        return this.apiDataSource
            .getProject(projectId)
            .flatMapCompletable(dbDataSource::insertProject)
    }

    override fun editProject(editProjectQuery: EditProjectQuery): Completable {
        // The local sync uses the same query object that was sent to the API.
        return this.apiDataSource
            .editProject(editProjectQuery)
            .andThen(this.dbDataSource.syncProjects(editProjectQuery))
    }

    /**
     * Get the list of the projects together with the summary of the projects.
     * The projects returned by the api are reconciled into the cache, and for every
     * api result the cached projects with their summary are emitted.
     */
    override fun getProjects(
        isForceRefresh: Boolean,
        projectState: String,
        assignedFilter: String
    ): Flowable<ProjectsWithSummary> {
        // This cached stream is what callers finally receive. The name is shadowed inside the
        // lambda at 147.
        val cachedProjects = this.dbDataSource
            .getProjectsWithSummary(projectState)
        // zip pairs the nth API emission with the nth cache emission, so reconciliation waits
        // until both sources have produced a value.
        val apiProjectList = Flowable
            // combine the api result with the cached one so they can be reconciled
            .zip(
                this.apiDataSource
                    .getProjects(projectState, assignedFilter),
                this.dbDataSource
                    // when there is no cached data yet, continue with an empty result;
                    // any other error is passed on.
                    .getProjectsWithSummary(projectState)
                    .onErrorReturn {
                        if (it !is NoDataException) throw it
                        ProjectsWithSummary(
                            emptyList(),
                            Summary.empty()
                        )
                    }
            ) { projectsWithSummary: ProjectsWithSummary, existsProjectsWithSummary: ProjectsWithSummary ->
                // keep the pair and then reconcile the data
                Pair(
                    projectsWithSummary,
                    existsProjectsWithSummary
                )
            }
            .flatMap { pair ->
                val (projectsWithSummary, existsProjectsWithSummary) = pair
                // A mutable copy, so projects also returned by the API can be removed from it.
                // What remains is the set of stale ids. For example, cached A, B, C against API B,
                // C, D deletes A, then inserts B, C and D.
                val cachedProjects = existsProjectsWithSummary
                    .items
                    .toMutableList()
                // Every API project is inserted again, whether or not it was cached, so cached
                // fields are overwritten with API values.
                val apiProjects = projectsWithSummary.items
                // lets filter the cached projects by removing which is returned
                // from the backend
                apiProjects.forEach { apiProject ->
                    cachedProjects.removeAll { it.projectId == apiProject.projectId }
                }
                // if cachedProjects still have some items then we deemed that these projects
                // is deleted or archived so we remove them from the cache
                (if (cachedProjects.isNotEmpty()) {
                    // Deletion runs before insertion, so a stale id is never re-added by this
                    // step.
                    this.dbDataSource
                        .deleteProjects(*cachedProjects.map { it.projectId }.toTypedArray())
                        .andThen(this.dbDataSource.insertProjects(*apiProjects.toTypedArray()))
                } else this.dbDataSource.insertProjects(*apiProjects.toTypedArray()))
                    .andThen(this.dbDataSource.updateSummary(projectsWithSummary.summary))
                    .andThen(Flowable.just(projectsWithSummary))
            }
            // if reading the cached projects fails, emit an empty result instead of the error
            .flatMap { cachedProjects.onErrorReturn { ProjectsWithSummary(emptyList(), Summary.empty()) } }
        // Each reconciled API emission is mapped to the cached stream, so the caller sees local
        // data only after the cache has been updated from the API.
        return apiProjectList
    }
}
