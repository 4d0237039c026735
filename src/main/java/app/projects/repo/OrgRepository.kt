/*
 * Contract for organisation data: a stream of the currently selected org summary, a Completable
 * that changes the selection (it accepts null), a one-shot summary lookup by id and the projects
 * org list.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.datetime.Optional
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg

interface OrgRepository {

    val orgSummaries: Observable<Optional<@JvmSuppressWildcards OrgSummary>>

    fun selectOrg(org: OrgSummary?): Completable

    fun fetchOrgSummary(orgId: String): Single<Optional<OrgSummary>>

    fun getProjectsOrgs(forceRefresh: Boolean): Single<@JvmSuppressWildcards List<ProjectsOrg>>
}
