package app.projects3

import an.w_2
import app.projects.repo.OrgRepository

/**
 * Reduces the current-org stream to a yes/no flag.
 */
class OrgSelectedStream(
    private val orgRepo: OrgRepository
) {

    /**
     * @return Whether an org is currently selected.
     */
    fun observeOrgSelected(): w_2<Boolean> =
        orgRepo.current
            .d0(an.a_2.LATEST)
            .T()
            .r { it.toNullable() != null }
            .y(ao.a_2.c())


}
