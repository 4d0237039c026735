/*
 * Serves one fixed organisation for every query. orgSummaries replays it from a relay seeded at
 * construction, fetchOrgSummary ignores the id and returns it, and getProjectsOrgs wraps its
 * fields in a single admin ProjectsOrg. selectOrg completes at once without changing what is
 * emitted.
 */
package demo

import app.datetime.Optional
import app.datetime.toOptional
import app.projects.repo.OrgRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class DemoOrgRepository : OrgRepository {

    override val orgSummaries: Observable<Optional<OrgSummary>>
        get() = orgSubject

    private val demoOrg = OrgSummary(
        name = "Demo Organization",
        defaultCurrencyId = "currencyId",
        shortCode = "demoOrgShortcode",
        organisationId = "00000000-0000-0000-0000-000000000000",
        orgClass = "DEMO",
        region = "NZ",
        timeZone = "Pacific/Auckland")


    /**
     * Must stay below demoOrg, because this initializer reads that value. A BehaviorRelay gives
     * each new subscriber the org straight away.
     */
    private val orgSubject: Observable<Optional<OrgSummary>> =
        BehaviorRelay.createDefault(demoOrg.toOptional())

    override fun selectOrg(org: OrgSummary?): Completable {
        return Completable.complete()
    }

    override fun fetchOrgSummary(orgId: String): Single<Optional<OrgSummary>> {
        return Single.just(demoOrg.toOptional())
    }

    override fun getProjectsOrgs(forceRefresh: Boolean): Single<List<ProjectsOrg>> {
        return Single.just(listOf(
            ProjectsOrg(
            name = demoOrg.name,
            timeZone = demoOrg.timeZone,
            role = "ADMIN",
            shortCode = demoOrg.shortCode,
            organisationId = demoOrg.organisationId,
            region = demoOrg.region.orEmpty(),
            statusCode = "",
            setupStatusCode = "")))
    }
}
