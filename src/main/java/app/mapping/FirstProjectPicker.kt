/*
 * Picks the first project; an empty list throws NoSuchElementException.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.project.Project

internal object FirstProjectPicker : Function1<List<Project>, Project> {
    override fun invoke(it: List<Project>): Project = it.first()
}
