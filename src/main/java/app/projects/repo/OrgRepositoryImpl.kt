/*
 * Keeps the selected organisation summary in a local store and pushes it to subscribers through a
 * relay, and loads organisation lists from a remote source backed by a cache. The relay is seeded
 * from the stored summary the first time it is read. Both selecting an org and a matching remote
 * fetch write the store before emitting on the relay.
 */
package app.projects.repo

import app.datetime.Optional
import app.datetime.toOptional
import app.projects4.OrgsCache
import app.projects4.OrgSummaryStore
import app.projects4.ProjectsOrgRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class OrgRepositoryImpl(
    private val local: OrgSummaryStore,
    private val remote: ProjectsOrgRepository,
    private val cache: OrgsCache
) : OrgRepository {

    /**
     * Seeded only on first access, so it starts from whatever summary was saved before then.
     */
    val current: BehaviorRelay<Optional<OrgSummary>> by lazy {
        BehaviorRelay.createDefault(local.getSummary().toOptional())
    }

    override val orgSummaries: Observable<Optional<OrgSummary>>
        get() = current

    override fun selectOrg(org: OrgSummary?): Completable {
        return Completable.fromAction {
            updateCurrentOrg(org)
        }
    }

    private fun updateCurrentOrg(org: OrgSummary?) {
        when (org) {
            null -> local.clear()
            else -> local.saveSummary(org)
        }
        // Emits after the store write, so a subscriber that reads the store on emission sees the
        // new value.
        current.accept(org.toOptional())
    }

    override fun fetchOrgSummary(orgId: String): Single<Optional<OrgSummary>> {
        return remote.getOrgSummary()
            .map { org ->
                val orgSummary= when (org.organisationId) {
                    // Only a summary whose id equals orgId becomes current; any other id yields an
                    // empty Optional and leaves the selection unchanged.
                    orgId -> org.also {
                        updateCurrentOrg(org)
                    }
                    else -> null
                }
                orgSummary.toOptional()
            }
    }

    override fun getProjectsOrgs(forceRefresh: Boolean): Single<List<ProjectsOrg>> {
        val remoteStream = remote.getProjectsOrgs()
            .doOnSuccess {
                cache.cacheOrgs(it)
            }

        // Cached orgs are preferred; the remote call runs only when the cache yields nothing, and
        // its result is then cached.
        val localStream = cache.getCachedOrgs()
            .switchIfEmpty(remoteStream)

        return when (forceRefresh) {
            true -> remoteStream
            false -> localStream
        }
    }
}
