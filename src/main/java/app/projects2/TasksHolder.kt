/*
 * Pairs a project's tasks split into chargeable and non-chargeable lists.
 */
package app.projects2

import com.obvedex.projects.infrastructure.data.model.tasks.Task

data class TasksHolder(val chargeable: List<Task>, val nonChargeable: List<Task>)
