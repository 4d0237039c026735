/*
 * Checks the time sheet reducers on a seven-day state starting at monday. addTimeEntry,
 * updateTimeEntry and removeTimeEntry each answer a new state with its day lists and totalMinutes
 * redone. They answer the very same state when an entry falls outside the range or isn't in it.
 */
package timesheet2

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate

class TimeSheetReducersTest {

    private val monday = LocalDate.of(2024, 3, 4)

    /**
     * Only id, date and minutes vary; duration is counted in minutes, which totalMinutes sums.
     */
    private fun entry(id: String, date: LocalDate, minutes: Int) = TimeEntry(
        timeEntryId = id, duration = minutes, description = null, status = TimeEntry.STATUS_ACTIVE,
        date = date, userName = "Ann", userId = "u1", userAvatarColour = "#000000",
        contactId = "c1", contactName = "Acme", contactAvatarColour = "#000000",
        projectId = "p1", projectName = "Website", projectStatus = "INPROGRESS",
        taskId = "t1", taskName = "Design", invoiceId = null
    )

    /**
     * rangeEnd is the seventh day, so a date seven days on falls just outside the range.
     */
    private fun week() = TimeSheetState(
        selectedDate = monday, rangeStart = monday, rangeEnd = monday.plusDays(6),
        timeEntryDays = (0L until 7L).map { TimeEntryDay(monday.plusDays(it)) }
    )

    @Test
    fun addedUpdatedAndRemovedEntriesChangeTheWeek() {
        val first = entry("e1", monday.plusDays(1), 60)
        val added = addTimeEntry(week(), first)
        assertEquals(listOf(first), added.dayFor(monday.plusDays(1)).timeEntries)
        assertEquals(60, added.totalMinutes)

        // An edit that moves the entry to another day leaves the old day empty.
        val moved = first.copy(date = monday.plusDays(3), duration = 90)
        // The old entry is passed as well, so the day it was on can be cleared.
        val updated = updateTimeEntry(added, moved, first)
        assertTrue(updated.dayFor(monday.plusDays(1)).timeEntries.isEmpty())
        assertEquals(listOf(moved), updated.dayFor(monday.plusDays(3)).timeEntries)
        assertEquals(90, updated.totalMinutes)

        val removed = removeTimeEntry(updated, moved)
        assertEquals(0, removed.totalMinutes)
    }

    @Test
    fun entriesOutsideTheLoadedWeekOrNotInItLeaveTheStateUnchanged() {
        val state = week()
        // assertSame means an unchanged state comes back as the same object, not just an equal
        // one.
        assertSame(state, addTimeEntry(state, entry("e2", monday.plusDays(7), 30)))
        assertSame(state, removeTimeEntry(state, entry("e3", monday, 30)))
    }
}
