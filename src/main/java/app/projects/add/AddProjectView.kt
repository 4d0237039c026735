/*
 * The callbacks the add-project presenter uses: setting the screen title and reporting a created
 * project.
 */
package app.projects.add

import app.project.ui.ErrorDisplayView
import com.obvedex.projects.infrastructure.data.model.project.Project
import ui.ModifyProjectView

interface AddProjectView : ModifyProjectView, ErrorDisplayView {

    fun showTitle(title: String?)

    fun onProjectCreated(project: Project?)

}
