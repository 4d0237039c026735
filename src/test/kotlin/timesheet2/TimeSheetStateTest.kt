/*
 * Checks TimeSheetState: the selected day's and week's minute totals, conversion between dates and
 * indexes, and the empty day given for a date with no loaded data, which is loading or else holds
 * the state's exception. It also checks that the date span runs from a Monday to a Sunday.
 */
package timesheet2

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate

class TimeSheetStateTest {

    /**
     * The fixture date is a Monday, so the seven days built from it form one whole week.
     */
    private val monday = LocalDate.of(2024, 3, 4)

    /**
     * Only id, date and minutes vary; every other field is fixed.
     */
    private fun entry(id: String, date: LocalDate, minutes: Int) = TimeEntry(
        timeEntryId = id, duration = minutes, description = null, status = TimeEntry.STATUS_ACTIVE,
        date = date, userName = "Ann", userId = "u1", userAvatarColour = "#000000",
        contactId = "c1", contactName = "Acme", contactAvatarColour = "#000000",
        projectId = "p1", projectName = "Website", projectStatus = "INPROGRESS",
        taskId = "t1", taskName = "Design", invoiceId = null
    )

    @Test
    fun weekTotalSumsTheSelectedWeekAndDaysOutsideTheLoadedRangeAreLoading() {
        val days = (0L until 7L).map { offset ->
            val date = monday.plusDays(offset)
            // Only offsets 0 and 1 get an entry, of 30 and 31 minutes; the other five days stay
            // empty.
            TimeEntryDay(date, timeEntries = if (offset < 2) listOf(entry("e$offset", date, 30 + offset.toInt())) else emptyList())
        }
        val state = TimeSheetState(selectedDate = monday.plusDays(1), rangeStart = monday, rangeEnd = monday.plusDays(6), timeEntryDays = days)

        // Tuesday is selected, so its day holds 31 minutes and the week holds 30 + 31 = 61.
        assertEquals(31, state.selectedDay.totalMinutes)
        assertEquals(61, state.totalMinutes)
        assertEquals(monday, state.dateAt(state.weekStartIndex))
        assertEquals(state.selectedDayIndex, state.indexOf(monday.plusDays(1)))

        // Seven days after monday is past rangeEnd, so this day comes back empty and loading.
        val nextMonday = state.dayFor(monday.plusDays(7))
        assertTrue(nextMonday.isLoading)
        assertTrue(nextMonday.timeEntries.isEmpty())
    }

    @Test
    fun anErrorStateMarksUnloadedDaysWithTheErrorInsteadOfLoading() {
        val error = IllegalStateException("offline")
        val state = TimeSheetState(selectedDate = monday, exception = error)

        val day = state.dayFor(monday.plusDays(3))
        assertFalse(day.isLoading)
        assertNotNull(day.exception)
        assertEquals(monday.plusDays(3), day.date)
    }

    @Test
    fun theTimesheetSpansWholeWeeksFrom1970To2070() {
        assertEquals(org.threeten.bp.DayOfWeek.MONDAY, EARLIEST_DATE.dayOfWeek)
        assertEquals(org.threeten.bp.DayOfWeek.SUNDAY, LATEST_DATE.dayOfWeek)
        val state = TimeSheetState(selectedDate = monday)
        assertEquals(LATEST_DATE, state.dateAt(state.latestDateIndex))
    }
}
