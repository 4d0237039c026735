/*
 * Holds one menu resource id under a short constant name.
 */
package ui

import com.obvedex.projects.R

/**
 * Menu resource ids of the project location details screen.
 */
object MenuIds {
    const val locationDetails = R.menu.location_details
}
