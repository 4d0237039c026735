/*
 * Unit tests, without Robolectric, of how TimeEntryEditState is built from a TimeEntry and turned
 * back into a request. A start time selects START_END mode, with the end derived from the start
 * plus the duration; no start selects HOURS mode.
 */
package app.timeentry.edit

import app.overview2.TimeDisplayMode
import app.ui.common.ValidatableField
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

class TimeEntryEditStateTest {

    private val day = LocalDate.of(2024, 3, 5)

    /**
     * Only the start and the duration vary; every other field is fixed, so the request's ids can
     * be checked against p1 and t1.
     */
    private fun entry(startMinutes: Int?, minutes: Int) = TimeEntry(
        timeEntryId = "e1", duration = minutes, description = "Design review", status = TimeEntry.STATUS_ACTIVE,
        date = day, userName = "Ann", userId = "u1", userAvatarColour = "#000000",
        contactId = "c1", contactName = "Acme", contactAvatarColour = "#000000",
        projectId = "p1", projectName = "Website", projectStatus = "INPROGRESS",
        taskId = "t1", taskName = "Design", invoiceId = null, startMinutesFromMidnight = startMinutes
    )

    @Test
    fun startEndEntryIsEditedAndSavedWithItsStartAndDuration() {
        // 540 minutes is 9:00, and adding the 90-minute duration gives the 10:30 end.
        val state = TimeEntryEditState.fromTimeEntry(entry(startMinutes = 540, minutes = 90))
        assertEquals(TimeDisplayMode.START_END, state.timeEntryType)
        assertEquals(LocalTime.of(9, 0), state.startTime)
        assertEquals(LocalTime.of(10, 30), state.endTime)

        // Moving the entry a day and an hour later keeps its length.
        val edited = state.withDate(ValidatableField(day.plusDays(1))).withStartTime(LocalTime.of(10, 0))
        // The new start of 10:00 is 600 minutes from midnight, and the duration stays 90.
        val request = TimeEntryEditState.toRequest(edited)
        assertEquals(day.plusDays(1), request.date)
        assertEquals(90, request.duration)
        assertEquals(600, request.startMinutesFromMidnight)
        assertEquals("p1", request.projectId)
        assertEquals("t1", request.taskId)
    }

    @Test
    fun hoursEntrySendsItsHoursAndNoStart() {
        val state = TimeEntryEditState.fromTimeEntry(entry(startMinutes = null, minutes = 120))
        assertEquals(TimeDisplayMode.HOURS, state.timeEntryType)
        // The hours total is not carried over as a start/end duration.
        assertEquals(0, state.durationStartEnd.value)

        // 150 minutes, or 2 h 30, is sent as the duration with no start.
        val request = TimeEntryEditState.toRequest(state.withDurationHours(ValidatableField(150)))
        assertEquals(150, request.duration)
        assertNull(request.startMinutesFromMidnight)
    }

    @Test(expected = NullPointerException::class)
    fun aStateWithoutModeCannotBeSaved() {
        // Only the id and the description are given, so no time mode is set and toRequest throws a
        // NullPointerException.
        TimeEntryEditState.toRequest(TimeEntryEditState(timeEntryId = "e1", description = ValidatableField("")))
    }
}
