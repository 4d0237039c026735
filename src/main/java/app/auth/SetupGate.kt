/*
 * Emits true only if an organization is selected, a token exists and a lock method is set; the
 * checks stop at the first false.
 */
package app.auth

import io.reactivex.Single
import app.projects3.OrgSelectedStream

class SetupGate(
    private val isUserAuthenticated: UserAuthenticatedCheck,
    private val hasLockMethod: LockMethodCheck,
    private val hasOrgSelected: OrgSelectedStream
) {
    fun canProceed(): Single<Boolean> = hasOrgSelected.observeOrgSelected()
        .map(
            { hasOrg -> hasOrg && isUserAuthenticated.isAuthenticated() && hasLockMethod.hasLockMethod() }
        )
}
