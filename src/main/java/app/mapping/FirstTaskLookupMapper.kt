/*
 * Returns the first task; an empty list throws NoSuchElementException.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.tasks.Task

internal object FirstTaskLookupMapper : Function1<List<Task>, Task> {
    override fun invoke(it: List<Task>): Task = it.first()
}
