/*
 * Asks for a user's timesheet for the week starting on the given date; the refresh flag is private
 * to the class.
 */
package project.time.request

import org.threeten.bp.LocalDate

data class GetUserTimeSheetQuery(
    private val isForceRefresh: Boolean,
    val firstDayOfWeek: LocalDate,
    val userId: String
) : Query()
