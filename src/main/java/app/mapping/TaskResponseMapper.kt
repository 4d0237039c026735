/*
 * Wraps a task list unchanged as the items of a TaskResponse; an empty list yields an empty
 * response.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.tasks.TaskResponse

// Response mappers
internal object TaskResponseMapper : Function1<List<Task>, TaskResponse> {
    override fun invoke(it: List<Task>): TaskResponse =
        TaskResponse(
            items = it,
        )
}
