/*
 * Checks whether an organisation taken from the repository's first summary value can be fetched
 * again, with the work on the io scheduler.
 */
package app.projects3

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.OrgRepository

class OrgPingUseCase(
    private val orgRepo: OrgRepository,

    ) {
    operator fun invoke(): Single<Boolean> =
        orgRepo
            .orgSummaries
            .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .firstOrError()
            .flatMap {
                // A missing summary yields false with no fetch; otherwise the result comes from
                // re-fetching by organisationId.
                it.getOrNull()?.let {orgSummary->
                    checkOrgReachable(orgSummary.organisationId)
                }?: Single.just(false)
        }.subscribeOn(Schedulers.io())




    /**
     * The result is true only when the fetch returns a value.
     */
    private fun checkOrgReachable(orgId: String) =
        orgRepo
            .fetchOrgSummary(orgId)
            .map { it.getOrNull() != null }
            .subscribeOn(Schedulers.io())

}
