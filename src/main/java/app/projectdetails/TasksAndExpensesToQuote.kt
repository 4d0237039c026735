package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.tasks.Task

/**
 * The chargeable tasks and estimated expenses of a project that a quote can be built from.
 */
data class TasksAndExpensesToQuote(
    val tasks: List<Task>,
    val expenses: List<DravoTix>
)
