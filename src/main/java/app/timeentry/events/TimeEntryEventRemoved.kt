package app.timeentry.events

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

/**
 * A time entry was deleted.
 */
internal data class TimeEntryEventRemoved(val timeEntry: TimeEntry) : TimeEntryEvent()
