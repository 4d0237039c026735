package app.projectlist

import app.ui.views.BaseView

/**
 * A single row in the project list that reports taps by position.
 */
interface ProjectListItemView : BaseView {
    fun onProjectSelected(position: Int)
}
