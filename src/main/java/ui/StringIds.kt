/*
 * Maps the names the location screens use onto the app's string resource ids, so those screens
 * refer to one set of constants.
 */
package ui

import com.obvedex.projects.R

/**
 * String resource ids under the names the project location screens use.
 */
object StringIds {
    /**
     * Only cancel points at a general string; every other entry uses a location resource.
     */
    const val cancel = R.string.cancel
    const val delete = R.string.location_delete
    const val deleteLocationTitle = R.string.location_delete_title
    const val deleteLocationMessage = R.string.location_delete_message
    const val errorTitle = R.string.location_error_title
    const val errorMessage = R.string.location_error_message
    const val offlineErrorTitle = R.string.location_offline_error_title
    const val offlineErrorMessage = R.string.location_offline_error_message
    const val noLocations = R.string.location_no_locations
}
