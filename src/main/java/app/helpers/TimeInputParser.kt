/*
 * Normalizes free-typed time input to an H:MM clock string. normalizeTimeInput strips everything
 * but digits, ':' and '.', rejects more than one of either separator, then parseToMinutes reads
 * the rest as whole hours, decimal hours or hours:minutes, and
 * TimeEntryHelper.formatMinutesAsClock formats the total, capped at "999:00".
 */
package app.helpers

import app.datetime.StringUtils.hasAtMostChar
import app.datetime.StringUtils.isNullOrBlank
import java.util.Locale

object TimeInputParser {

    @JvmStatic
    fun normalizeTimeInput(rawTimeString: String): String {
        val cleaned = stripNonTimeChars(rawTimeString)

        require(hasAtMostChar(cleaned, ':', 1)) {
            "User input = $rawTimeString, don't know how to handle multiple ':' chars"
        }

        require(hasAtMostChar(cleaned, '.', 1)) {
            "User input = $rawTimeString, don't know how to handle multiple '.' chars"
        }

        // An empty result or a lone separator returns empty text instead of reaching the numeric
        // parsing.
        if (cleaned == "" || cleaned == "." || cleaned == ":") {
            return ""
        }

        val totalMinutes = parseToMinutes(cleaned)

        // 59940 minutes is 999 hours, so any total at or above it shows as "999:00".
        return if (totalMinutes >= 59940) {
            "999:00"
        } else {
            TimeEntryHelper.formatMinutesAsClock(totalMinutes)
        }
    }

    fun stripNonTimeChars(timeString: String): String =
        timeString.replace(Regex("[^0-9:.]"), "").trim()

    fun parseToMinutes(sanitizedTimeString: String): Long {
        var timeValues =
            when {
                // The fraction after '.' becomes whole minutes, so "1.5" turns into ["1", "30"]
                // and 90 minutes, "1.25" gives 75, and "1." keeps an empty minutes part and gives
                // 60.
                sanitizedTimeString.contains(".") -> {
                    val decimalTimeValues = sanitizedTimeString.split(".").toTypedArray()

                    if (decimalTimeValues.size == 2 && !decimalTimeValues[1].isNullOrBlank()) {
                        val fractionalHour = "0.${decimalTimeValues[1]}".toFloat() * 60
                        decimalTimeValues.apply {
                            this[1] = String.format(Locale.ENGLISH, "%.0f", fractionalHour)
                        }
                    } else {
                        decimalTimeValues
                    }
                }
                // Colon input splits as is, so "1:30" gives 90 and ":45" gives 45.
                sanitizedTimeString.contains(":") -> sanitizedTimeString.split(":").toTypedArray()
                else -> return sanitizedTimeString.toLong() * 60
            }

        return if (timeValues.size < 2) {
            (timeValues[0].toInt() * 60).toLong()
        } else {
            when {
                timeValues[0] == "" -> {
                    toTotalMinutes(0, timeValues[1].toInt()).toLong()
                }
                timeValues[1] == "" -> {
                    toTotalMinutes(timeValues[0].toInt(), 0).toLong()
                }
                else -> {
                    toTotalMinutes(
                        timeValues[0].toInt(),
                        timeValues[1].toInt()
                    ).toLong()
                }
            }
        }
    }

    private fun toTotalMinutes(hours: Int, minutes: Int): Int {
        // Hours can be > 24, with 60 minutes in an hour, but
        // minutes cannot be.
        val adjustedHours = when {
            (minutes > 60) -> hours + (minutes / 60)
            else -> hours
        }

        val adjustedMins = when {
            (minutes > 60) -> minutes % 60
            else -> minutes
        }

        return (adjustedHours * 60) + adjustedMins
    }
}
