/*
 * Holds a task together with a list of time entries.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

data class GetTimeEntriesForTaskResult(val task: Task, val timeEntries: List<TimeEntry>)
