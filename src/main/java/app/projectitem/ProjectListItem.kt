package app.projectitem

import com.obvedex.projects.infrastructure.data.model.project.Project

/**
 * A row of the project list: the project, the name of the sorting the list is in, and whether the
 * row is selected.
 */
data class ProjectListItem(
    val project: Project,
    val sorting: String,
    val selected: Boolean
)
