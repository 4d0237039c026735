/*
 * Sealed root of time-entry events, so a when over its subtypes can be exhaustive.
 */
package app.timeentry.events

internal sealed class TimeEntryEvent
