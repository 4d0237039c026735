/*
 * Wraps project, summary and related-record DAOs in RxJava types. Writes become Completables that
 * run only when subscribed, and reads turn DAO list streams into single objects or combined views.
 * Project edits are copied into expenses and time entries, and deletion clears every related table
 * for the given ids. Single-project and summary reads fail with NoDataException when the DAO emits
 * an empty list.
 */
package app.projects4

import app.dao.ExpenseDao
import app.dao.InvoiceDao
import app.dao.ProjectDao
import app.dao.ProjectDataCleaner
import app.dao.SummaryDao
import app.dao.TaskDao
import app.dao.TimeEntryDao
import app.project.query.EditProjectQuery
import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import com.obvedex.projects.infrastructure.data.model.project.Summary
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

open class ProjectRepository(private val projectDao: ProjectDao, private val summaryDao: SummaryDao,
                        private val invoiceDao: InvoiceDao, private val taskDao: TaskDao,
                        private val expenseDao: ExpenseDao, private val timeEntryDao: TimeEntryDao,
                        private val assignedUserDao: ProjectDataCleaner){
    /**
     * fromAction defers the DAO call until subscription, so nothing is written unless the
     * Completable is subscribed.
     */
    open fun insertProjects(vararg projects: Project): Completable = Completable.fromAction {projectDao.insert(*projects)}

    open fun insertSummary(summary: Summary): Completable = Completable.fromAction { summaryDao.insert(summary) }

    fun updateProjectState(projectId: String, projectState: String): Completable {
        // Only the first DAO emission is used. If it has no rows, let yields null and the
        // Completable completes without writing. A stream that ends without emitting fails with
        // NoSuchElementException.
        return projectDao.getById(projectId).firstOrError().map {list ->
            list.takeIf {!it.isEmpty()}?.first()?.let {
                val updatedProject = it.copy(status = projectState)
                projectDao.update(updatedProject)
                // The new status is passed to the time entry DAO with the project id, only after
                // the project row itself is updated.
                timeEntryDao.updateEndTime(updatedProject.projectId, updatedProject.status)
            }

        }.ignoreElement()
    }

    open fun insertProject(project: Project): Completable = Completable.fromAction { projectDao.insert(project) }

    fun deleteProjects(vararg projectIds: String): Completable {
        return Completable.fromAction {
            // Related invoices, tasks, expenses and time entries are deleted before the project
            // rows, and assigned users last, all in one deferred action.
            invoiceDao.deleteByProjectIds(*projectIds)
            taskDao.deleteByProjectIds(*projectIds)
            expenseDao.deleteByProjectIds(*projectIds)
            timeEntryDao.deleteByProjectIds(*projectIds)
            projectDao.deleteByIds(*projectIds)
            assignedUserDao.deleteByProjectIds(*projectIds)
        }
    }

    open fun syncProjects(query: EditProjectQuery): Completable {
        return Completable.fromAction {
            with(projectDao) {
                // All project, expense and time entry updates run inside one DAO block
                withTransaction {
                    // The updated project's id, name and contact fields are copied into expenses
                    // and time entries so those rows carry the same details as the project.
                    with(query.updatedProject) {
                        update(this)
                        expenseDao.updateDetails(projectId, name, contactName, contactAvatarColour)
                        timeEntryDao.updateStartTime(projectId, name)
                        timeEntryDao.updateDetails(projectId, contactId, contactName, contactAvatarColour)
                    }
                }
            }
        }
    }

    open fun getProject(projectId: String): Flowable<Project> {
        // Each emission maps to its first project; an empty list ends the stream with
        // NoDataException.
        return projectDao.getById(projectId).map { list -> list.takeIf { it.isNotEmpty() }?.first() ?: throw NoDataException() }
    }

    open fun getProjectSummary(): Flowable<Summary> {
        // Only the first summary row is used, even if the DAO holds several.
        return summaryDao.getAll().map {list -> list.takeIf { it.isNotEmpty() }?.first() ?: throw NoDataException() }
    }

    open fun getProjectsWithSummary(projectState: String): Flowable<ProjectsWithSummary> {
        val projectList: Flowable<List<Project>> = projectDao.observeByState(projectState)
        val summary: Flowable<List<Summary>> = summaryDao.getAll()
        // combineLatest emits only after both streams have emitted once, then again on each change
        // of either. A missing summary becomes Summary.empty() instead of an error, unlike
        // getProjectSummary.
        return Flowable.combineLatest(projectList, summary, BiFunction { projects: List<Project>, summaries: List<Summary> -> ProjectsWithSummary(projects, summaries.firstOrNull() ?: Summary.empty())
        })
    }

    /**
     * Same as insertSummary: an update is done by inserting the summary again.
     */
    open fun updateSummary(summary: Summary): Completable = Completable.fromAction { summaryDao.insert(summary) }
}
