package app.timeentry.events

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

/**
 * A time entry was created.
 */
internal data class TimeEntryEventAdded(val timeEntry: TimeEntry) : TimeEntryEvent()
