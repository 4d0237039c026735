/*
 * Callback that receives the Task the user tapped.
 */
package app.ui.common

import com.obvedex.projects.infrastructure.data.model.tasks.Task

/**
 * Hears which task was tapped in a task list.
 */
interface TaskSelectionListener {
    fun onTaskSelected(task: Task)
}
