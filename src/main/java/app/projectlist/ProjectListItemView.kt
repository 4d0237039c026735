package app.projectlist

import app.ui.common.FabConfig

/**
 * The host of the projects tab: it shows the tab's floating action button and hears when the
 * search view opens or closes (View.VISIBLE / View.GONE).
 */
interface ProjectListItemView {
    fun onProjectSelected(position: Int)
    fun setFabConfig(fabConfig: FabConfig?)
}
