package project.time.request

import os.e_2

/**
 * Timesheet for one user over the week starting at firstDayOfWeek; isForceRefresh is private, so
 * only this class can read it.
 */
data class GetUserTimeSheetQuery(
    private val isForceRefresh: Boolean,
    val firstDayOfWeek: e_2,
    val userId: String
) : Query()
