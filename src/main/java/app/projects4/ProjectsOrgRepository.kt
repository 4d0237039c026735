/*
 * Fetches organisation data from ProjectsApi as Singles: the caller's own organisations converted
 * into an OrgSummary, and the full list taken from the response items.
 */
package app.projects4

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg
import projects.api.ProjectsApi

class ProjectsOrgRepository(private val api: ProjectsApi) {

  fun getOrgSummary(): Single<OrgSummary> {
    return api.getMyOrganisations().map {
      OrgSummary.fromMyProjectsOrg(it)
    }
  }

  fun getProjectsOrgs(): Single<List<ProjectsOrg>> {
    return api.getOrganisations().map { it.items }
  }
}
