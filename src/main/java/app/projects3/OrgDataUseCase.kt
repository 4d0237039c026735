/*
 * Gathers the current organisation summary and the list of projects organisations into one
 * GetOrgData value, fetched on the IO scheduler.
 */
package app.projects3

import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.datetime.Empty
import app.datetime.Optional
import app.projects.repo.OrgRepository
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg

class OrgDataUseCase(private val orgRepo: OrgRepository) {
    data class GetOrgData(
      val currentOrg: OrgSummary?,
      val orgList: List<ProjectsOrg>
    )

    /**
     * Zip combiner; the optional summary is unwrapped with getOrNull, so an absent current org
     * leaves currentOrg null.
     */
    private fun combineOrgData(current: Optional<OrgSummary>, list: List<ProjectsOrg>): GetOrgData {
        return GetOrgData(currentOrg = current.getOrNull(), orgList = list)
    }

    /**
     * Zip waits for one item from each source. Only the first summary is used, with Empty as the
     * default if that stream completes before emitting, and forceRefresh is passed straight to the
     * org list call.
     */
    fun getOrgData(forceRefresh: Boolean): Single<GetOrgData> {
        return Single.zip(
            orgRepo.orgSummaries
                .toFlowable(BackpressureStrategy.LATEST)
                .first(Empty),
            orgRepo.getProjectsOrgs(forceRefresh),
            ::combineOrgData
        )
            .subscribeOn(Schedulers.io())
    }
}
