/*
 * Aliases for the assign staff texts, the account title, and the subtitles for adding versus
 * modifying a location.
 */
package resources

import com.obvedex.projects.R

/**
 * String resource ids under the names the Compose screens use.
 */
object StringIds {
    const val assignStaffText = R.string.assign_staff_text
    const val errorMessage = R.string.assign_staff_error_message
    const val accountTitle = R.string.account_title
    const val add_location_message = R.string.location_add_subtitle
    const val modify_location_message = R.string.location_modify_subtitle
}
