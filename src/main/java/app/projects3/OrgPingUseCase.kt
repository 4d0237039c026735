package app.projects3

import an.w_2
import ao.a_2
import app.projects.repo.OrgRepository

class OrgPingUseCase(
    private val orgRepo: OrgRepository,

    ) {
    /**
     * Emits false when no org is selected; otherwise reports whether pinging the selected org
     * returned a value.
     */
    operator fun invoke(): w_2<Boolean> =
        orgRepo
            .observeSelectedOrg()
            .d0(an.a_2.LATEST)
            .T()
            .m   {
                it.orNull?.let {orgSummary->
                    checkOrgReachable(orgSummary.organisationId)
                }?: w_2.q(false)
        }.y(a_2.c())




    private fun checkOrgReachable(orgId: String) =
        orgRepo
            .pingOrg(orgId)
            .r { it.orNull != null }
            .y(a_2.c())

}
