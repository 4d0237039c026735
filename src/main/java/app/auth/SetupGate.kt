package app.auth

import an.w_2
import app.projects3.OrgSelectedStream

class SetupGate(
    private val isUserAuthenticated: UserAuthenticatedCheck,
    private val hasLockMethod: LockMethodCheck,
    private val hasOrgSelected: OrgSelectedStream
) {
    /**
     * Re-evaluates the auth and lock checks on every org-selected emission; all three must hold.
     */
    fun canProceed(): w_2<Boolean> = hasOrgSelected.observeOrgSelected()
        .r(
            { hasOrg -> hasOrg && isUserAuthenticated.isAuthenticated() && hasLockMethod.hasLockMethod() }
        )
}
