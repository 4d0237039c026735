/*
 * Returns the first project row and throws NoSuchElementException if the list is empty.
 */
package app.projects.invoicing

import com.obvedex.projects.infrastructure.data.model.project.Project

internal object RecalculateProjectMapper : (List<Project>) -> Project {
  override fun invoke(it: List<Project>) = it.first()
}
