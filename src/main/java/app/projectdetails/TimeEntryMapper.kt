/*
 * map returns the very list it is given, not a copy, so both sides share one instance.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

/**
 * Hands the stored time entries of a task to [GetViewTaskResult], which holds the same model.
 */
object TimeEntryMapper {
    fun map(timeEntries: List<TimeEntry>): List<TimeEntry> = timeEntries
}
