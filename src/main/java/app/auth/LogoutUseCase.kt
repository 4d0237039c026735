package app.auth

import app.projects4.LocationRepository
import app.projects4.Refreshable
import app.store.Store
import auth.lock.AuthSession
import kr.b1_2
import kr.h_2
import kr.q1_2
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
        // Local state is reset before sign-out so nothing keeps running against the old user.
        timerManager.reset()
        timedCache.clear()
        analyticsTracker.openHome()
        // Sign-out runs through h_2.b with q1_2.w and b1_2.c(), so later steps do not wait for it.
        h_2.b(q1_2.w, b1_2.c()) {
            identityRepository.signOut()
        }
        clearUserData()
        if(isDemoMode) {
            (geofenceDatasource as? Refreshable)?.refresh()
        }
        // Removing the stored id makes the next SessionCleaner pass treat any user as changed.
        preferencesService.remove("pref_user_id")
    }
}
