/*
 * A single alias for the add_location menu resource.
 */
package res

import com.obvedex.projects.R

/**
 * Menu resource ids of the add location screen.
 */
object MenuIds {
    const val ADD_LOCATION_MENU = R.menu.add_location
}
