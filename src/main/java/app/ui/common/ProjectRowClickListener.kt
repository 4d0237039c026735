/*
 * Callback that receives the tapped Project from a project list row.
 */
package app.ui.common

import com.obvedex.projects.infrastructure.data.model.project.Project

/**
 * Hears which project row was tapped.
 */
interface ProjectRowClickListener {
    fun onProjectClicked(project: Project)
}
