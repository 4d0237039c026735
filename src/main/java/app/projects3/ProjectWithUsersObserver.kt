/*
 * Joins a project stream with the user list stream. Once both have emitted, each new value from
 * either side yields a fresh result paired with the other side's latest value. Nothing is emitted
 * until both sides have emitted, and everything is subscribed on the IO scheduler.
 */
package app.projects3

import io.reactivex.Flowable
import app.projects.repo.ProjectRepository
import app.projects.repo.UserRepository

class ProjectWithUsersObserver(
    private val projectsRepository: ProjectRepository,
    private val userRepository: UserRepository
) {
    /**
     * Combines the latest project and the latest user list into one result.
     */
    fun observeProjectWithUsers(projectId: String): Flowable<GetUsersAndProjectResult> =
        Flowable.combineLatest(
            projectsRepository.getProject(projectId),
            userRepository.getUsers()
        ) { project, users -> GetUsersAndProjectResult(project, users) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
