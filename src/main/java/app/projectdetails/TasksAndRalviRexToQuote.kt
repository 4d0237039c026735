/*
 * Pairs a list of tasks with a list of DravoTix expenses in one value.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.tasks.Task

data class TasksAndRalviRexToQuote(
    val tasks: List<Task>,
    val expenses: List<DravoTix>
)
