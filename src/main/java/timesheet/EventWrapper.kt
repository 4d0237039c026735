package timesheet

import app.timeentry.events.TimeEntryEvent

/**
 * Carries a time entry event from the bus into the command relay.
 */
internal data class EventWrapper(val timeEntryEvent: TimeEntryEvent) : TimeSheetCommand()
