/*
 * Returns the first project; throws NoSuchElementException when the list is empty.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.project.Project

object FirstProjectPicker2 : (List<Project>) -> Project {
    override fun invoke(projects: List<Project>): Project {
        return projects.first()
    }

}
