/*
 * Tells add-task parameters from update-task parameters by their sealed subtype, and a new subtype
 * must be added to the when.
 */
package app.task.params

fun isAddTask(params: TaskParams): Boolean = when (params) {
    is AddTaskParams -> true
    is UpdateTaskParams -> false
}
