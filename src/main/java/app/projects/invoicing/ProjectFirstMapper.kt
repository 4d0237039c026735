/*
 * Returns the first project of a query result and throws NoSuchElementException on an empty list.
 */
package app.projects.invoicing

import com.obvedex.projects.infrastructure.data.model.project.Project

internal object ProjectFirstMapper : (List<Project>) -> Project {
  override fun invoke(it: List<Project>) = it.first()
}
