/*
 * Counts the whole days until a date-time. CurrentOrgDaysUntilCalculator implements it.
 */
package app.dates

import org.threeten.bp.LocalDateTime

interface OrgDateUtils {
    fun daysUntil(dateTime: LocalDateTime): Long
}
