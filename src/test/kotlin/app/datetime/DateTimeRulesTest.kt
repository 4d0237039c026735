/*
 * Pins the date, time, rounding and form-text helpers with plain JUnit and no Android runtime.
 * Each test calls the top-level functions or StringUtils with fixed inputs and compares the exact
 * text or number, so a change to a display format or an input rule fails here.
 */
package app.datetime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class DateTimeRulesTest {

    @Test
    fun durationsAndTimesAreShownAsTheListsShowThem() {
        assertEquals("1:30", formatDuration(Duration.ofMinutes(90)))
        // 5 minutes 59 seconds shows as 0:05, so seconds are dropped, not rounded up.
        assertEquals("0:05", formatDuration(Duration.ofSeconds(5 * 60 + 59)))
        assertEquals("2:05pm", formatTime(LocalTime.of(14, 5)))
        // Midnight reads 12:00am on the 12-hour clock, not 0:00am.
        assertEquals("12:00am", formatTime(LocalTime.MIDNIGHT))
    }

    @Test
    fun dateTimesSurviveTheApiFormat() {
        val dateTime = LocalDateTime.of(2024, 2, 29, 17, 45, 10)
        // Formatting and then parsing gives back the same value, seconds included.
        assertEquals(dateTime, parseDateTime(formatDateTime(dateTime)))
        assertEquals("2024-02-29", formatDateOnly(dateTime.toLocalDate()))
    }

    @Test
    fun missingDatesSortLastInBothDirections() {
        val early = LocalDate.of(2024, 1, 1)
        val late = LocalDate.of(2024, 6, 1)
        assertTrue(compareDates(true, early, late) < 0)
        assertTrue(compareDates(false, early, late) > 0)
        // A null date sorts after a real one in both directions.
        assertTrue(compareDates(true, null, early) > 0)
        assertTrue(compareDates(false, null, early) > 0)
    }

    @Test
    fun amountsRoundHalfUpFromTheirDecimalForm() {
        // As a double, 2.675 lies just below 2.675, so getting 2.68 shows the rounding works from
        // the decimal text, and -1.45 becoming -1.5 shows that ties go away from zero.
        assertEquals(2.68, roundToPlaces(2.675, 2), 0.0)
        assertEquals(-1.5, (-1.45).roundToPlaces(1), 0.0)
        try {
            roundToPlaces(1.0, -1)
            // This AssertionError is not caught by the IllegalArgumentException handler below, so
            // the test fails if no exception is thrown.
            throw AssertionError("negative places were accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun timeInputAndNamesFollowTheFormRules() {
        // An empty hour part is accepted, and minutes above 59 are refused.
        assertTrue(StringUtils.matchesHoursMinutes(":30"))
        assertTrue(StringUtils.matchesHoursMinutes("12:05"))
        assertFalse(StringUtils.matchesHoursMinutes("1:60"))
        // Only the first two words give letters, and the letters are upper-cased.
        assertEquals("JA", StringUtils.initials("john ann smith", 2))
        assertEquals("Hello", StringUtils.capitalize("hELLO"))
    }
}
