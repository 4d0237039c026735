/*
 * Fetches a project by id, taking only the first value from the repository's project stream; an
 * empty stream fails with NoSuchElementException.
 */
package app.projects3

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.ProjectRepository
import com.obvedex.projects.infrastructure.data.model.project.Project

class ProjectUseCase(private val projectsRepository: ProjectRepository) {
    fun getProject(projectId: String): Single<Project> =
        projectsRepository.getProject(projectId)
            .firstOrError()
            .subscribeOn(Schedulers.io())
}
