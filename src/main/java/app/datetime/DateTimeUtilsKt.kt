/*
 * Date and time helpers on the ThreeTen backport: parsing and formatting of dates, date-times and
 * instants, null-aware date ordering, week starts, today and tomorrow checks, and hour:minute
 * duration text. Every pattern-based parse or format goes through formatterFor, which fills one
 * shared cache the first time each pattern is used. Checks against the current date use the system
 * default zone, while daysBetween passes its zone string through resolveTimeZone.
 */
@file:JvmName("DateTimeUtilsKt")

package app.datetime

import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.WeekFields
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Gives AMPM_OF_DAY values 0 and 1 lower-case text with no space before it, so 21:05 prints as
 * 9:05pm.
 */
private val amPmNames = mapOf(
    0L to "am",
    1L to "pm"
)

private val timeFormatter = DateTimeFormatterBuilder()
    .appendPattern("h:mm")
    .appendText(ChronoField.AMPM_OF_DAY, amPmNames)
    .toFormatter()

private val zoneUtc = ZoneId.of("UTC")!!

private const val durationFormat = "%d:%02d"

private val firstDayOfWeek = DayOfWeek.MONDAY

/**
 * Pattern-to-formatter cache behind formatterFor; entries are never removed, so it grows by one
 * per distinct pattern.
 */
private val formatterCache: MutableMap<String, DateTimeFormatter> = mutableMapOf()

/**
 * Nulls sort after every date in both directions, because only the non-null comparison is reversed
 * for descending order; two nulls compare equal.
 */
fun compareDates(ascending: Boolean, d1: LocalDate?, d2: LocalDate?): Int {
    return if (d1 == null) {
        if (d2 == null) 0 else 1
    } else if (d2 == null) {
        -1
    } else {
        if (ascending) d1.compareTo(d2) else d2.compareTo(d1)
    }
}

/**
 * Only the date part of the argument counts, so tomorrow at any hour gives 1, and past dates give
 * negative counts.
 */
fun daysBetween(dateTime: LocalDateTime, timeZone: String?): Long {
    val nowDate = LocalDate.now(resolveTimeZone(timeZone))
    return ChronoUnit.DAYS.between(nowDate, dateTime)
}

@Suppress("MemberVisibilityCanBePrivate")
fun startOfWeek(localDate: LocalDate, weekStartDay: DayOfWeek): LocalDate {
    // Setting the localized day-of-week to 1 moves back to the nearest weekStartDay on or before
    // the date, e.g. a Wednesday with MONDAY gives the Monday two days earlier; a date already on
    // weekStartDay comes back unchanged.
    val weekFields = WeekFields.of(weekStartDay, GregorianCalendar(Locale.getDefault()).minimalDaysInFirstWeek)
    return localDate.with(weekFields.dayOfWeek(), 1L)
}

fun startOfDefaultWeek(localDate: LocalDate) = startOfWeek(localDate, firstDayOfWeek)

fun LocalDate.formatDayName(): String = formatterFor("eee").format(this)

/**
 * The year is printed only when the date is outside the current calendar year, so in an English
 * locale the fifth of March prints as "5 March" this year and with the year appended otherwise.
 */
fun LocalDate.formatDate(): String =
    formatterFor(if (LocalDate.now().year == year) "d MMMM" else "d MMMM yyyy").format(this)

/**
 * Builds a formatter the first time a pattern is seen and reuses it afterwards; the !! relies on
 * the entry having just been put.
 */
private fun formatterFor(formatString: String): DateTimeFormatter {
    if (!formatterCache.containsKey(formatString)) {
        formatterCache[formatString] = DateTimeFormatter.ofPattern(formatString)
    }
    return formatterCache[formatString]!!
}

fun parseInstant(dateString: String): Instant = Instant.parse(dateString)

/**
 * Prints UTC wall-clock time to whole seconds, with fractional seconds dropped and no offset or Z
 * suffix.
 */
fun formatInstant(instant: Instant): String =
    instant.atZone(zoneUtc)
        .format(formatterFor("yyyy-MM-dd'T'HH:mm:ss"))


fun isToday(date: LocalDate): Boolean = date == LocalDate.now()

fun isTomorrow(date: LocalDate): Boolean = date == LocalDate.now().plusDays(1)

fun parseDate(dateString: String): LocalDate =
    LocalDate.parse(dateString, formatterFor("yyyy-MM-dd"))

fun parseDateWithFormat(dateString: String, defaultFormat: String): LocalDate =
    LocalDate.parse(dateString, formatterFor(defaultFormat))

fun parseDateTime(dateString: String, defaultFormat: String = "yyyy-MM-dd'T'HH:mm:ss"): LocalDateTime =
    LocalDateTime.parse(dateString, formatterFor(defaultFormat))

fun formatDateTime(localDateTime: LocalDateTime): String =
    localDateTime.format(formatterFor("yyyy-MM-dd'T'HH:mm:ss"))

fun formatDateOnly(localDate: LocalDate): String =
    localDate.atStartOfDay().format(formatterFor("yyyy-MM-dd"))

/**
 * Splits the duration into whole hours plus leftover minutes, e.g. 135 minutes gives 2 and 15,
 * printed as "2:15"; hours are not capped at 24 and seconds are dropped.
 */
fun formatDuration(duration: Duration): String {
    val hours = duration.toHours()
    val minutes = duration.minusHours(hours).toMinutes()
    return String.format(durationFormat, hours, minutes)
}

fun formatDurationBetween(startTime: LocalDateTime, endTime: LocalDateTime): String =
    formatDuration(Duration.between(startTime, endTime))

fun formatTime(dateTime: LocalTime): String = dateTime.format(timeFormatter)
