/*
 * SAVE is the menu item id of the save action; MAP_CONTAINER is the frame that holds the map.
 */
package res

import com.obvedex.projects.R

/**
 * View and menu item ids of the add location screen.
 */
object ViewIds {
    const val SAVE = R.id.action_save_location
    const val MAP_CONTAINER = R.id.frame_container
}
