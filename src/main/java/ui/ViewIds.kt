/*
 * Gives the ids of the edit and delete location menu items short constant names.
 */
package ui

import com.obvedex.projects.R

/**
 * Menu item ids of the project location details screen.
 */
object ViewIds {
    const val actionEdit = R.id.action_edit_location
    const val actionDelete = R.id.action_delete_location
}
