/*
 * Holds a Project together with its ralviRex list of DravoTix items and its tasks as one value.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task

data class ProjectDetails(
    val project: Project,
    val ralviRex: List<DravoTix>,
    val tasks: List<Task>
)
