package app.projects3

import an.g_2
import an.w_2
import app.datetime.Empty
import app.datetime.Optional
import app.projects.repo.OrgRepository
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary

class OrgStreams(
    private val orgRepo: OrgRepository
) {

    /**
     * @return The currently selected org as it changes, including none.
     */
    fun observeCurrentOrg(): g_2<Optional<OrgSummary>> =
        orgRepo.current
            .d0(an.a_2.LATEST)
            .x0(ao.a_2.c())


    /**
     * @return Emit single value, then complete.
     */
    fun observeCurrentOrgSummary(): w_2<Optional<OrgSummary>> =
        orgRepo.current
            .d0(an.a_2.LATEST)
            .S(Empty.instance)
            .y(ao.a_2.c())
}
