/*
 * Bundles a project id, the edit request to send and the resulting updated Project into one value.
 */
package app.project.query

import com.obvedex.projects.infrastructure.data.model.project.EditProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project

data class EditProjectQuery(
        val projectId: String,
        val editProjectRequest: EditProjectRequest,
        val updatedProject: Project
)
