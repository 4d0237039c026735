/*
 * Logs out by clearing the cache, selected organisation, database and app session, in that order.
 */
package app.projects3

import app.projects.repo.OrgRepository

class LogoutUseCase(
    private val cache: app.store.Store<String, Any>,
    private val orgsRepo: OrgRepository,
    private val databaseDataService: platform.DatabaseDataService,
    private val application: app.session.AppSession

) {
    fun logout() {
        cache.clear()
        // This is subscribed without handlers, so its outcome is not observed here.
        orgsRepo.selectOrg(null).subscribe()
        databaseDataService.clearAll()
        application.reset()
    }
}
