package app.projects4

import an.w_2
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg
import projects.api.ProjectsApi

/**
 * Reads organisation data from ProjectsApi and maps each response.
 */
class ProjectsOrgRepository(private val api: ProjectsApi) {

  fun getOrgSummary(): w_2<OrgSummary> {
    // Turns the raw organisation response into an OrgSummary.
    return api.getMyOrganisations().r {
      OrgSummary.fromMyOrg(it)
    }
  }

  fun getProjectsOrgs(): w_2<List<ProjectsOrg>> {
    return api.getOrganisations().r { it.items }
  }
}
