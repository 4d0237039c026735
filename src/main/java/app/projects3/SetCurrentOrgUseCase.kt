package app.projects3

import io.reactivex.Completable
import app.projects.RequestProcessor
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
    private val requestCache: RequestProcessor,
    private val refreshUserInfo: CurrentUserStream
) {

    /**
     * Sets the current org, then clears local caches and refreshes the user info.
     */
    fun setCurrentOrg(orgSummary: OrgSummary): Completable =
        orgRepo.selectOrg(orgSummary)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .andThen(clearCachesAction())
            .andThen(refreshUserInfo.refreshUserInfo().ignoreElement())

    /**
     * Deferred so clearing happens only after setCurrent completes.
     */
    private fun clearCachesAction(): Completable =
        Completable.fromAction {
            // Clear the in-memory caches (the lists' requests too) and the local database
            cache.clear()
            requestCache.clear()
            databaseDataService.clearAll()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
