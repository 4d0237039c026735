package app.projects.details

import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import java.io.Serializable

/**
 * State of the project details presenter: the project's id, and its name and status once loaded.
 */
data class InvoiceDaoImpl(
    val projectId: String,
    val name: String? = null,
    val status: ProjectStatus? = null
) : Serializable
