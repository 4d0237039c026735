/*
 * Tears down signed-in state in a fixed order: it resets the timer, clears the cache, calls
 * openHome, starts sign-out in the background, clears user data, refreshes locations in demo mode,
 * and drops the stored user id.
 */
package app.auth

import app.projects4.LocationRepository
import app.projects4.Refreshable
import app.store.Store
import auth.lock.AuthSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import platform.AppNavigator
import platform.Resettable
import platform.SharedPreferencesService

class LogoutUseCase(
    private val timerManager: Resettable,
    private val timedCache: Store<String, Any>,
    private val identityRepository: AuthSession,
    private val analyticsTracker: AppNavigator,
    private val clearUserData: app.projects3.LogoutUseCase,
    private val preferencesService: SharedPreferencesService,
    private val geofenceDatasource: LocationRepository,
    private val isDemoMode: Boolean
) {

    fun logout() {
        timerManager.reset()
        timedCache.clear()
        analyticsTracker.openHome()
        // Sign-out runs in the global scope on the IO dispatcher, so later steps do not wait for it.
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            identityRepository.signOut()
        }
        clearUserData.logout()
        // The refresh runs only in demo mode and only when the repository also implements
        // Refreshable; otherwise this step does nothing.
        if(isDemoMode) {
            (geofenceDatasource as? Refreshable)?.refresh()
        }
        // This is the same key that SessionCleaner reads and writes.
        preferencesService.remove("pref_user_id")
    }
}
