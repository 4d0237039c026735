/*
 * Identifies the task to load; a null range means all its time entries are returned.
 */
package app.projectdetails

import org.threeten.bp.LocalDate

data class GetTimeEntriesForTaskUseCaseParameters(
        val projectId: String,
        val taskId: String,
        val range: ClosedRange<LocalDate>?
)
