/*
 * Applies an edit-time request to an existing entry. Ids, date, start and description come from
 * the request, and the names come from the triple's project and task.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import java.util.UUID

internal class TimeEntryEditMapper(
    private val request: EditTimeRequest,
) : Function1<Triple<Project, Task, TimeEntry>, TimeEntry> {
    override fun invoke(it: Triple<Project, Task, TimeEntry>): TimeEntry {
        val (project, task, timeEntry) = it
        // Names and ids are not checked to match. A null duration becomes 0, and fields not listed
        // keep their old values.
        return timeEntry.copy(
            timeEntryId =
                if (timeEntry.taskId != request.taskId) {
                    // A task change gives a new id: an entry on task A edited to task B gets a
                    // fresh UUID, while staying on A keeps the old id.
                    UUID.randomUUID().toString()
                } else {
                    timeEntry.timeEntryId
                },
            projectId = request.projectId,
            projectName = project.name,
            taskId = request.taskId,
            taskName = task.name,
            date = request.date,
            duration = request.duration ?: 0,
            startMinutesFromMidnight = request.startMinutesFromMidnight,
            description = request.description,
        )
    }
}
