package app.projects3

import io.reactivex.Completable
import app.projects.repo.OrgRepository
import app.store.Store
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import platform.DatabaseDataService

/**
 * Switching org invalidates data held for the previous org, so caches are cleared before user info
 * is refetched.
 */
class SetCurrentOrgUseCase(
    private val orgRepo: OrgRepository,
    private val databaseDataService: DatabaseDataService,
    private val cache: Store<String, Any>,
    private val refreshUserInfo: CurrentUserStream
) {

    /**
     * Sets the current org, then clears local caches and refreshes the user info.
     */
    fun setCurrentOrg(orgSummary: OrgSummary): Completable =
        orgRepo.setCurrent(orgSummary)
            .z(io.reactivex.schedulers.Schedulers.c())
            .c(clearCachesAction())
            .c(refreshUserInfo.refreshUserInfo().p())

    /**
     * Deferred so clearing happens only after setCurrent completes.
     */
    private fun clearCachesAction(): Completable =
        Completable.q {
            // Clear the in-memory cache and the local database
            cache.clear()
            databaseDataService.clearAll()
        }.z(io.reactivex.schedulers.Schedulers.c())
}
