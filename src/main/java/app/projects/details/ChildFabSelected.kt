/*
 * An implementer gets every FabActionCallbacks call plus onEmptyEvent.
 */
package app.projects.details

import ui.fabmenu.FabMenuController

/**
 * The FAB menu's actions as the details presenter handles them, plus the empty event of a menu
 * action that opens nothing.
 */
interface ChildFabSelected : FabMenuController.FabActionCallbacks {
    fun onEmptyEvent()
}
