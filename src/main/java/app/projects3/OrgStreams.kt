package app.projects3

import io.reactivex.Flowable
import io.reactivex.Single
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
    fun observeCurrentOrg(): Flowable<Optional<OrgSummary>> =
        orgRepo.current
            .d0(io.reactivex.BackpressureStrategy.LATEST)
            .x0(io.reactivex.schedulers.Schedulers.c())


    /**
     * @return Emit single value, then complete.
     */
    fun observeCurrentOrgSummary(): Single<Optional<OrgSummary>> =
        orgRepo.current
            .d0(io.reactivex.BackpressureStrategy.LATEST)
            .S(Empty.instance)
            .y(io.reactivex.schedulers.Schedulers.c())
}
