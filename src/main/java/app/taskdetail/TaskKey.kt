/*
 * The secondary constructor copies both ids from a Task. Being Serializable lets the key travel in
 * a Bundle.
 */
package app.taskdetail

import com.obvedex.projects.infrastructure.data.model.tasks.Task
import java.io.Serializable

/**
 * Identifies the task that the task screen shows.
 */
data class TaskKey(val projectId: String, val taskId: String) : Serializable {
    constructor(task: Task) : this(task.projectId, task.taskId)
}
