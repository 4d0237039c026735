/*
 * String resource ids for the error rows, kept as Ints: a general title and message, and a
 * separate title and message for the offline case.
 */
package design

import com.obvedex.projects.R

/**
 * The texts of the suggested time entries list's error rows.
 */
object Strings {
    val errorTitle = R.string.suggested_time_entries_error_title
    val errorMessage = R.string.suggested_time_entries_error_message
    val offlineErrorTitle = R.string.suggested_time_entries_offline_error_title
    val offlineErrorMessage = R.string.suggested_time_entries_offline_error_message
}
