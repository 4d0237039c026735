package app.projects3

import io.reactivex.Flowable
import app.projects.repo.ProjectRepository
import app.projects.repo.UserRepository

/**
 * Joins a project stream with the user stream.
 */
class ProjectWithUsersObserver(
    private val projectsRepository: ProjectRepository,
    private val userRepository: UserRepository
) {
    /**
     * Combines the latest project and the latest user list into one result.
     */
    fun observeProjectWithUsers(projectId: String): Flowable<GetUsersAndProjectResult> =
        Flowable.l(
            projectsRepository.getProject(projectId),
            userRepository.users
        ) { project, users -> GetUsersAndProjectResult(project, users) }
            .x0(io.reactivex.schedulers.Schedulers.c())
}
