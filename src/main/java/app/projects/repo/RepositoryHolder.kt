/*
 * Holds a projects source and an assigned-user source privately, exposing nothing.
 */
package app.projects.repo

import app.projects4.AssignedUserRepository
import app.projects4.ProjectsRepository

class RepositoryHolder(
    private val api: ProjectsRepository,
    private val db: AssignedUserRepository
) {
}
