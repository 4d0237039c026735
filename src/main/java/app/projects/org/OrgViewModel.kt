/*
 * Wraps a ProjectsOrg with a subtitle and a selection flag, and exposes its name and a summary
 * derived from it.
 */
package app.projects.org

import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg

data class OrgViewModel(
    val subtitle: String,
    val isSelected: Boolean,
    val wrappedResponse: ProjectsOrg
) {

    /**
     * Computed on first read, then reused.
     */
    val summary by lazy { OrgSummary.fromProjectsOrg(wrappedResponse) }
    val orgName by wrappedResponse::name

    companion object {
        fun create(org: ProjectsOrg, isSelected: Boolean, subtitle: String) =
            OrgViewModel(subtitle, isSelected, org)
    }
}
