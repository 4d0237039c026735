/*
 * Groups a project with its expenses, time entries and tasks so that one zip can deliver all four
 * snapshots together.
 */
package app.projects

import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

data class ProjectData(
    val project: Project,
    val expenses: List<Expense>,
    val time: List<TimeEntry>,
    val tasks: List<Task>
)
