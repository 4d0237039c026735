package app.projects3

import an.b_2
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
    fun setCurrentOrg(orgSummary: OrgSummary): b_2 =
        orgRepo.setCurrent(orgSummary)
            .z(ao.a_2.c())
            .c(clearCachesAction())
            .c(refreshUserInfo.refreshUserInfo().p())

    /**
     * Deferred so clearing happens only after setCurrent completes.
     */
    private fun clearCachesAction(): b_2 =
        b_2.q {
            // Clear the in-memory cache and the local database
            cache.clear()
            databaseDataService.clearAll()
        }.z(ao.a_2.c())
}
