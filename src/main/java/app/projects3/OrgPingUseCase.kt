package app.projects3

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.OrgRepository

class OrgPingUseCase(
    private val orgRepo: OrgRepository,

    ) {
    /**
     * Emits false when no org is selected; otherwise reports whether pinging the selected org
     * returned a value.
     */
    operator fun invoke(): Single<Boolean> =
        orgRepo
            .observeSelectedOrg()
            .d0(io.reactivex.BackpressureStrategy.LATEST)
            .T()
            .m   {
                it.orNull?.let {orgSummary->
                    checkOrgReachable(orgSummary.organisationId)
                }?: Single.q(false)
        }.y(Schedulers.c())




    private fun checkOrgReachable(orgId: String) =
        orgRepo
            .pingOrg(orgId)
            .r { it.orNull != null }
            .y(Schedulers.c())

}
