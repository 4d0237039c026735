/*
 * Exposes the repository's selected org summary as Rx streams on the IO scheduler. Both methods
 * convert the same source with LATEST backpressure, so a slow subscriber sees only the newest
 * value. One keeps following changes, while the other takes the first value and falls back to
 * Empty if the source completes without emitting.
 */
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
        orgRepo.orgSummaries
            .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())


    /**
     * @return Emit single value, then complete.
     */
    fun observeCurrentOrgSummary(): Single<Optional<OrgSummary>> =
        orgRepo.orgSummaries
            .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .first(Empty)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
