/*
 * Returns the list's first project and throws NoSuchElementException when it is empty.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.project.Project

internal object FirstProjectOfListMapper : Function1<List<Project>, Project> {
    override fun invoke(it: List<Project>): Project = it.first()
}
