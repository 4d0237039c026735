/*
 * Carries a time entry before and after an update, as a TimeEntryEvent subtype.
 */
package app.timeentry.events

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

internal data class TimeEntryEventUpdated(val originalTimeEntry: TimeEntry, val newTimeEntry: TimeEntry) : TimeEntryEvent()
