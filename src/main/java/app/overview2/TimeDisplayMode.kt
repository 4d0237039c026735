/*
 * The time entry form switches between these through its presenter and its view.
 */
package app.overview2

/**
 * How a time entry's duration is entered and shown: as a number of hours, or as a start and an
 * end time.
 */
enum class TimeDisplayMode {
    HOURS,
    START_END
}
