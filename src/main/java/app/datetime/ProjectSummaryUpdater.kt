package app.datetime

import io.reactivex.Completable
import app.projects4.ProjectRepository
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus

/**
 * Updates the project summary table removing/update the specified status.
 *
 * @param dbDataSource to apply the update to.
 * @param oldState of the status being changed.
 * @param newState of the status that has been changed.
 */
fun updateSummary(
    dbDataSource: ProjectRepository,
    oldState: ProjectStatus?,
    newState: ProjectStatus
): Completable {
    // Counting with deltas makes a change to the same state net to zero. A null old state only
    // adds to the new state's count.
    var draftDelta = 0
    var inProgressDelta = 0
    var closedDelta = 0
    when (oldState) {
        ProjectStatus.DRAFT -> draftDelta--
        ProjectStatus.IN_PROGRESS -> inProgressDelta--
        ProjectStatus.CLOSED -> closedDelta--
        else -> { /* ignore */ }
    }
    when (newState) {
        ProjectStatus.DRAFT -> draftDelta++
        ProjectStatus.IN_PROGRESS -> inProgressDelta++
        ProjectStatus.CLOSED -> closedDelta++
        else -> { /* ignore */ }
    }
    // The stored counts are adjusted relative to their current values, with no lower bound
    // applied.
    return dbDataSource.getProjectSummary().firstOrError()
        .flatMapCompletable { summary ->
            val update = summary.copy(
                projectsDraft = summary.projectsDraft + draftDelta,
                projectsInProgress = summary.projectsInProgress + inProgressDelta,
                projectsClosed = summary.projectsClosed + closedDelta
            )
            // The adjusted summary is written back through insertSummary.
            dbDataSource.insertSummary(update)
        }
}
