/*
 * Answers once whether an org is selected: it takes the first org summary emission, errors if none
 * arrives, and maps a present value to true.
 */
package app.projects3

import io.reactivex.Single
import app.projects.repo.OrgRepository

class OrgSelectedStream(
    private val orgRepo: OrgRepository
) {

    /**
     * @return Whether an org is currently selected.
     */
    fun observeOrgSelected(): Single<Boolean> =
        orgRepo.orgSummaries
            .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .firstOrError()
            .map { it.getOrNull() != null }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())


}
