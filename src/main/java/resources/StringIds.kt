package resources

import com.obvedex.projects.R

/**
 * String resource ids under the names the Compose screens use.
 */
object StringIds {
    const val assignStaffText = R.string.assign_staff_text
    const val errorMessage = R.string.assign_staff_error_message
}
