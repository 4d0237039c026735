package app.projects3

import an.g_2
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
    fun observeProjectWithUsers(projectId: String): g_2<GetUsersAndProjectResult> =
        g_2.l(
            projectsRepository.getProject(projectId),
            userRepository.users
        ) { project, users -> GetUsersAndProjectResult(project, users) }
            .x0(ao.a_2.c())
}
