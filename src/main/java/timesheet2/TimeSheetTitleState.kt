package timesheet2

/**
 * ViewState for the time sheet title.
 *
 * @param titleText Resolved text for the title.
 * @param hasPermission Whether the permission is granted; without it the title is the time tab text.
 */
data class TimeSheetTitleState(
    val hasPermission: Boolean,
    val titleText: String
)
